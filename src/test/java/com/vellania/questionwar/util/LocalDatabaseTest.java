package com.vellania.questionwar.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local question database: what the server's replies store is what the screens read back by column position. */
@RunWith(RobolectricTestRunner.class)
public class LocalDatabaseTest {
    private Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Before
    public void freshDatabase() throws Exception {
        SqliteDB.mInstance = null;
        context = RuntimeEnvironment.getApplication();
        JsonUtil.getInstance().EngineLoginBack(context, android.os.Message.obtain(handler, 0,
                "{\"userkey\":\"u1\",\"name\":\"Tester\",\"passkey\":\"pk\"}"), handler);
    }

    @Test
    public void fightsKeepTheirTopicAndScores() throws Exception {
        String row = "{\"tuserid\":\"2\",\"tusername\":\"Xm\",\"tuserkey\":\"k2\",\"ismyturn\":\"1\",\"curtopic\":\"Q\","
                + "\"rorder\":\"100\",\"round\":\"3\",\"topic\":\"[{\\\"id\\\":\\\"5\\\"}]\",\"prizepool\":\"20\","
                + "\"myscore\":\"10\",\"tuserscore\":\"0\",\"resultid\":\"77\"}";
        JsonUtil.getInstance().FightAndTargetList(context, 1014, handler, "{\"fightlist\":[" + row + "]}");
        HashMap<String, String> fight = DaoHelper.getInstance().getFightSingleCursor(context, "tuserkey = ?", new String[] { "k2" });
        assertEquals("Xm", fight.get("tusername"));
        assertEquals("3", fight.get("round"));
        assertEquals("[{\"id\":\"5\"}]", fight.get("topicjson"));
        assertEquals("20", fight.get("prizepool"));
        assertEquals("77", fight.get("resultid"));
    }

    @Test
    public void answeredFightWithoutOrderIsKept() throws Exception {
        JsonUtil.getInstance().poll(context, "{\"polltime\":1,\"remain\":0,\"list\":[{\"type\":\"challenge_wasright\","
                + "\"data\":{\"tuserid\":\"3\",\"tuserkey\":\"k3\",\"ismyturn\":\"1\",\"round\":\"2\",\"resultid\":\"78\"}}]}");
        HashMap<String, String> fight = DaoHelper.getInstance().getFightSingleCursor(context, "tuserkey = ?", new String[] { "k3" });
        assertEquals("78", fight.get("resultid"));
    }

    @Test
    public void rankingsSortByRank() throws Exception {
        String list = "{\"cachetime\":\"1\",\"friendranking\":["
                + "{\"id\":\"2\",\"userid\":\"9\",\"username\":\"B\",\"userkey\":\"kb\",\"integration\":\"5\",\"ranking\":\"10\"},"
                + "{\"id\":\"1\",\"userid\":\"8\",\"username\":\"A\",\"userkey\":\"ka\",\"integration\":\"50\",\"ranking\":\"2\"}],\"myposition\":[]}";
        JsonUtil.getInstance().getCountryRank(context, 1031, handler, list);
        List<HashMap<String, String>> rows = DaoHelper.getInstance().getCountryList(context);
        assertEquals("A", rows.get(0).get("name"));
        assertEquals("10", rows.get(1).get("ranking"));
    }

    @Test
    public void invitationTopicsAreCachedOnce() {
        SQLiteHelper helper = SqliteDB.getInstance(context).getSQLiteHelper();
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("id", 0);
        values.put("invitertopic", "who is smarter?");
        SqliteDB.getInstance(context).insert("invitertopiclist", null, values);
        assertEquals(-1, SqliteDB.getInstance(context).insert("invitertopiclist", null, values));
        helper.getInvitertopiclistValue(context);
        assertEquals(1, QWUtil.mInvitertopiclist.size());
    }
}
