/*
 * Runs the read loop for one SocketClient: it blocks on the client's selector and, for each
 * readable key, wraps a readChannel call between the callback's onReadStart and onReadEnd. A
 * failed read or any other exception clears the client's isListening flag and its listenerThread
 * field and leaves the loop. After an interrupt the same fields are cleared, and the loop
 * condition then ends it. A channel that is no longer open breaks out directly without touching
 * those fields.
 */
package com.vellania.pushmodel;

import com.vellania.engine.EngineLog;

import java.nio.channels.SelectionKey;
import java.nio.channels.SocketChannel;
import java.util.Iterator;

class ListenerThread extends Thread {
  
  final SocketClient owner;
  
  ListenerThread(SocketClient client) {
      owner = client;
  }

  @Override
  public void run() {
      while (!isInterrupted() && owner.isListening) {
      	EngineLog.redLog(owner.tag, "startListener:" + owner.lastSendTime);
          //selector.select() ：阻塞到至少有一个通道的能够读或写或有异常发生。
      	// 返回值是有状态变化的通道的数目。
          try {
              if (owner.channel.isOpen()) {
                  int ret = owner.selector.select();
                  if (ret > 0) {//有通道状态发生变化后，处理所有改变状态 
                      Iterator selectedKeys = owner.selector.selectedKeys()
                              .iterator();
                      while (selectedKeys.hasNext()) {
                          SelectionKey key = (SelectionKey) selectedKeys.next();
                          owner.selector.selectedKeys().remove(key);
                          if (key.isValid() && key.isReadable()) {
                          	if (owner.callback != null) {
                          		owner.callback.onReadStart();
                          	}
                          	
                              boolean bRead = owner.readChannel((SocketChannel) key.channel());

                              if (owner.callback != null) {
                              	owner.callback.onReadEnd();
                              }
                              
                              // False means readChannel hit end of stream or an I/O error;
                              // throwing here sends it to the catch below, which stops listening
                              // instead of selecting again on a dead channel.
                              if (!bRead) {
                                  throw new Exception();
                              }
                              
                              key.interestOps(SelectionKey.OP_READ);
                              sleep(200);
                          }
                      }
                      owner.selector.selectedKeys().clear();
                  }
              } else {
                  break;
              }
          } catch (Exception e) {
              // Clearing listenerThread lets the client's startListener create a fresh listener on
              // the next connect.
              owner.isListening = false;
              owner.listenerThread = null;
              if (e instanceof InterruptedException) {
                  EngineLog.redLog(owner.tag, "thread InterruptedException");
              } else {
                  break;
              }
          }
      }
  }
}
