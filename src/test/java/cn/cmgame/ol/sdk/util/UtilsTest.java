package cn.cmgame.ol.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.cmgame.ol.billing.data.QueryChargeResponse;
import cn.cmgame.ol.billing.model2.ConsumerSchema;
import cn.cmgame.ol.sdk.network.HttpRequest;
import cn.cmgame.ol.sdk.response.Response;
import cn.cmgame.ol.sdk.schema.ClassRegistry;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mapping of the servers' XML answers onto the kit's classes, and the kit's HttpRequest. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void parseXmlFillsTheRegisteredClassAndItsSuperclassFields() {
        ClassRegistry.register(Response.buildSchema());
        ClassRegistry.register(QueryChargeResponse.buildSchema());
        ClassRegistry.register(ConsumerSchema.createSchema());
        QueryChargeResponse answer = (QueryChargeResponse) Utils.parseXml(("<querychargeresp><status>3</status>"
                + "<message>busy</message><recordcount>2</recordcount><extra><a>1</a></extra><chargelist>"
                + "<consumerschema><date>20240105120000</date><point>500</point></consumerschema>"
                + "<consumerschema><point>many</point></consumerschema></chargelist></querychargeresp>").getBytes());
        assertEquals(3, answer.getStatus());
        assertEquals("busy", answer.getMessage());
        assertEquals(2, answer.getRecordCount());
        assertEquals(2, answer.getChargeList().size());
        assertEquals("20240105", answer.getChargeList().get(0).getDate());
        assertEquals(500, answer.getChargeList().get(0).getPoint());
        assertEquals(0, answer.getChargeList().get(1).getPoint());
        assertNull(Utils.parseXml("<unregistered/>".getBytes()));
        assertNull(Utils.parseXml("not xml".getBytes()));
    }

    @Test
    public void saveToStreamDownloadCutOffMidwayFailsInsteadOfWritingTheBodyAgain() throws Exception {
        final ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        new Thread() {
            public void run() {
                for (String chunks : new String[] {"5\r\nabcde\r\n", "5\r\nabcde\r\n5\r\nfghij\r\n0\r\n\r\n"}) {
                    try (Socket s = server.accept()) {
                        s.getInputStream().read(new byte[4096]);
                        s.getOutputStream().write(("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n" + chunks).getBytes());
                    } catch (Exception closed) {
                        return;
                    }
                }
            }
        }.start();
        final List<Integer> messages = new ArrayList<Integer>();
        HttpRequest request = new HttpRequest("http://127.0.0.1:" + server.getLocalPort() + "/file", new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message m) {
                messages.add(m.what);
            }
        });
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        request.setOutputStream(saved);
        request.setFlags(HttpRequest.FLAG_HANDLER | HttpRequest.FLAG_SAVE_TO_STREAM);
        HttpRequest.setShortTimeouts(true);
        request.start();
        request.join();
        HttpRequest.setShortTimeouts(false);
        HttpURLConnection.setFollowRedirects(true);
        server.close();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("abcde", saved.toString());
        assertEquals(HttpRequest.MSG_FAILED, (int) messages.get(messages.size() - 1));
    }

    @Test
    public void streamUploadAnsweredWithAnErrorIsNotSentAgainFromTheConsumedStream() throws Exception {
        final List<String> bodies = new ArrayList<String>();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                bodies.add(new String(exchange.getRequestBody().readAllBytes()));
                exchange.sendResponseHeaders(bodies.size() == 1 ? 500 : 200, -1);
                exchange.close();
            }
        });
        server.start();
        final List<Message> messages = new ArrayList<Message>();
        HttpRequest request = new HttpRequest("http://127.0.0.1:" + server.getAddress().getPort() + "/log", new Handler(Looper.getMainLooper()) {
            public void handleMessage(Message m) {
                messages.add(Message.obtain(m));
            }
        });
        request.setRequestMethod(HttpRequest.HTTP_POST);
        request.setInputStream(new ByteArrayInputStream("score=42".getBytes()));
        HttpRequest.setShortTimeouts(true);
        request.start();
        request.join();
        HttpRequest.setShortTimeouts(false);
        HttpURLConnection.setFollowRedirects(true);
        server.stop(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[score=42]", bodies.toString());
        assertEquals(HttpRequest.MSG_ERROR_CODE, messages.get(messages.size() - 1).what);
        assertEquals(500, messages.get(messages.size() - 1).obj);
    }
}
