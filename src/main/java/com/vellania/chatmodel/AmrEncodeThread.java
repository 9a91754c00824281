/*
 * Reads PCM from the owner's AudioRecord for as long as the owner's recording flag is set, and
 * posts a level for each read to the owner's handler. It collects the samples into fixed 6400-byte
 * blocks, and each full block is AMR-encoded and appended to the owner's output file. When the
 * flag clears, the partly filled block is padded, encoded as a final frame, and the file and
 * encoder handle are closed.
 */
package com.vellania.chatmodel;

import android.media.AudioRecord;
import android.os.Message;

import java.io.RandomAccessFile;

class AmrEncodeThread extends Thread {

	final VoiceRecorder owner;
	
	AmrEncodeThread(VoiceRecorder owner){
        this.owner = owner;
	}
	
	@Override
	public void run() {
		try {
			//获取编码句柄
			int EncoderHandle = owner.encoder.EncoderInterfaceinit(0);
			int bytePerFrame = 6400;
			owner.amplitude = 0;

			// Mode "rws" writes content and metadata to the device on every write, and
			// setLength(0) drops any earlier recording left at the same path.
			RandomAccessFile randomFile = new RandomAccessFile(owner.outputPath, "rws");
			randomFile.setLength(0);
			
			// 写入 AMR 文件头
			randomFile.write("#!AMR\n".getBytes());
			
			byte[] Buffer = new byte[owner.bufferSize];		
			byte[] Frame = new byte[bytePerFrame];
			byte[] bufSegment = null;
			int bufSize = 0;
			
			while (owner.recording){
				if (owner.audioRecord != null && owner.audioRecord.getState() == AudioRecord.STATE_INITIALIZED){
					int iBufferReturn = owner.audioRecord.read(Buffer, 0, owner.bufferSize);
					
					//补错
					if(iBufferReturn == AudioRecord.ERROR_INVALID_OPERATION ||
							iBufferReturn == AudioRecord.ERROR_BAD_VALUE)
					{
						// A failed read asks the owner to stop, but the loop keeps polling until
						// the owner clears recording.
						owner.handler.sendEmptyMessage(owner.MSG_STOP);
						continue;
					}
					
					//計算錄音音量
					int sumVolume = 0;
					for(int ii=0;ii<Buffer.length;ii++)
					{
						sumVolume += Buffer[ii]*Buffer[ii];
					}
					
					// 通知幅值
					Message message = owner.handler.obtainMessage();
					message.what = owner.MSG_AMPLITUDE;
					// The level is the sum of squared signed bytes across the buffer, divided by
					// the number of bytes read.
					message.arg1 = (int)(sumVolume / (float)iBufferReturn);
					owner.handler.sendMessage(message);
					
					byte[] pcmaudio = Buffer;
					int realsize = iBufferReturn;
					//每次需要读取的最新音频长度 = 原长度 - 剩余长度
		            int currentLength = bytePerFrame - bufSize;
		            if(currentLength > realsize){
		            	currentLength = realsize;
		            }
					System.arraycopy(pcmaudio, 0, Frame, bufSize, currentLength);
					bufSize += currentLength;
					if(currentLength < realsize){
						//剩余部分
						bufSegment = new byte[realsize - currentLength];
						System.arraycopy(pcmaudio, currentLength, bufSegment, 0, realsize - currentLength);
					}
					int ret = 0;
					byte[] outframe = new byte[bytePerFrame];
					//3、判斷是否需要編碼
					if(bufSize == bytePerFrame)
					{
						ret = owner.encoder.EncoderInterfaceEncode(EncoderHandle, 1, Frame, outframe, null);
						bufSize = 0;
						randomFile.write(outframe, 0, ret);	
					}    					
					//4、將剩余已讀數據添加到緩衝中
					if(bufSegment != null)
					{
						System.arraycopy(bufSegment, 0, Frame, bufSize, bufSegment.length);
						bufSize += bufSegment.length;
						bufSegment = null;
					}						

				}
			}
			
			//最后一个帧也要编码进文件
			byte[] frame = new byte[bytePerFrame];		
			// The new array is zero-filled, so the bytes after bufSize pad the last block to full
			// size before it is encoded.
			System.arraycopy(Frame, 0, frame, 0, bufSize);

			byte[] outframe = new byte[bytePerFrame];
			int ret = 0;
			ret = owner.encoder.EncoderInterfaceEncode(EncoderHandle, 1, frame, outframe, null);
			randomFile.write(outframe, 0, ret);			
			randomFile.close();
			owner.encoder.EncoderInterfaceexit(EncoderHandle);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
