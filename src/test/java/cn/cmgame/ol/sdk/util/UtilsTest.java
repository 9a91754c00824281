package cn.cmgame.ol.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import cn.cmgame.ol.billing.data.QueryChargeResponse;
import cn.cmgame.ol.billing.model2.ConsumerSchema;
import cn.cmgame.ol.sdk.response.Response;
import cn.cmgame.ol.sdk.schema.ClassRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The mapping of the servers' XML answers onto the kit's classes. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void parseXmlFillsTheRegisteredClassAndItsSuperclassFields() {
        // Every class an answer maps onto is registered first, the superclass Response included.
        ClassRegistry.register(Response.buildSchema());
        ClassRegistry.register(QueryChargeResponse.buildSchema());
        ClassRegistry.register(ConsumerSchema.createSchema());
        // Unknown elements such as extra are skipped, and list items map onto ConsumerSchema.
        QueryChargeResponse answer = (QueryChargeResponse) Utils.parseXml(("<querychargeresp><status>3</status>"
                + "<message>busy</message><recordcount>2</recordcount><extra><a>1</a></extra><chargelist>"
                + "<consumerschema><date>20240105120000</date><point>500</point></consumerschema>"
                + "<consumerschema><point>many</point></consumerschema></chargelist></querychargeresp>").getBytes());
        assertEquals(3, answer.getStatus());
        assertEquals("busy", answer.getMessage());
        assertEquals(2, answer.getRecordCount());
        assertEquals(2, answer.getChargeList().size());
        // Only the first eight digits of the date are kept.
        assertEquals("20240105", answer.getChargeList().get(0).getDate());
        assertEquals(500, answer.getChargeList().get(0).getPoint());
        // A point that does not parse leaves 0, and the item is still kept in the list.
        assertEquals(0, answer.getChargeList().get(1).getPoint());
        // An unregistered root or an answer that is not XML gives null, not an exception.
        assertNull(Utils.parseXml("<unregistered/>".getBytes()));
        assertNull(Utils.parseXml("not xml".getBytes()));
    }
}
