package com.valvavia.game.libao;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;

import com.valvavia.game.libao.entity.Card;
import com.valvavia.game.libao.help.Constant;
import com.valvavia.game.libao.view.XListView;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;

import stubserver.CardStubServer;

/**
 * Starts a fresh stub server from stubs/server/data.txt for each test and points the app's fixed
 * hosts at it through the JVM's HTTP proxy setting.
 */
public abstract class ServerTestCase {

    protected CardStubServer server;

    @Before
    public void startServer() throws IOException {
        server = CardStubServer.start(0, new File("stubs/server/data.txt"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        Constant.uid = -1;
        Constant.passport = null;
        Constant.user_token = null;
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** A new server from the data file: it knows no user, so the app's token has expired. */
    protected void restartServer(File data) throws IOException {
        server.stop();
        server = CardStubServer.start(0, data);
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /** A dead proxy port cuts the app off from the server, which keeps its users. */
    protected void setNetwork(boolean on) throws IOException {
        int port = server.port();
        if (!on) {
            try (ServerSocket closed = new ServerSocket(0)) {
                port = closed.getLocalPort();
            }
        }
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Runs the main looper until the condition holds; answers arrive from other threads. */
    protected static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** The card ids of the rows of the activity's list. */
    protected static List<Integer> ids(Activity activity) {
        return ids((XListView) activity.findViewById(R.id.id_xlist));
    }

    protected static List<Integer> ids(XListView list) {
        ListAdapter rows = list.getAdapter();
        List<Integer> ids = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); rows != null && i < rows.getCount() - list.getFooterViewsCount(); i++) {
            ids.add(((Card) rows.getItem(i)).getCardid());
        }
        return ids;
    }

    /** The list's footer row, its load-more button. */
    protected static View footer(XListView list) {
        return list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
    }
}
