/*
 * Checks InfoStreamNewsBean.getCustomId against an MD5 the test computes over the UTF-8 bytes of
 * the title followed directly by the click URL. It also checks that an id set with setCustomId
 * replaces that hash.
 */
package hh.hh.hh.lflw.hh.infostream.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * An item's customId, the key of its favourite and history rows, is the MD5 of its title and
 * click URL unless one is given.
 */
public class CustomIdTest {

    @Test
    public void customIdIsTheMd5OfTitleAndUrlUnlessGiven() throws Exception {
        InfoStreamNewsBean item = item("城市公园新增三条滨水步道", "http://news.example/page/r01.html");
        byte[] md5 = MessageDigest.getInstance("MD5")
                .digest("城市公园新增三条滨水步道http://news.example/page/r01.html".getBytes(StandardCharsets.UTF_8));
        // %032x over a positive BigInteger gives 32 lowercase hex digits with leading zeros kept,
        // which is the form getCustomId must return.
        assertEquals(String.format("%032x", new BigInteger(1, md5)), item.getCustomId());
        // Equal inputs give equal ids. Changing only the URL, or only the title, changes the id.
        assertEquals(item.getCustomId(), item("城市公园新增三条滨水步道", "http://news.example/page/r01.html").getCustomId());
        assertNotEquals(item.getCustomId(), item("城市公园新增三条滨水步道", "http://news.example/page/r02.html").getCustomId());
        assertNotEquals(item.getCustomId(), item("秋季新品发布会", "http://news.example/page/r01.html").getCustomId());

        InfoStreamNewsBean given = item("城市公园新增三条滨水步道", "http://news.example/page/r01.html");
        // Set after the title and URL, the given id is returned as is instead of the hash.
        given.setCustomId("kept-id");
        assertEquals("kept-id", given.getCustomId());
    }

    private static InfoStreamNewsBean item(String title, String clickUrl) {
        InfoStreamNewsBean item = new InfoStreamNewsBean();
        item.setTitle(title);
        item.setClickUrl(clickUrl);
        return item;
    }
}
