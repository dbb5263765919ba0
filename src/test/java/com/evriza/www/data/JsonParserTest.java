/*
 * Feeds JsonParser reply strings shaped like the server's: a success flag, an event text, and
 * either a list or the entity's own fields. It checks typed entities from list and object replies,
 * and an Integer list. It also checks that an absent list gives an empty result and that null or
 * non-JSON input throws JSONException.
 */
package com.evriza.www.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evriza.www.entity.Friend;
import com.evriza.www.entity.User;
import com.evriza.www.request.parser.JsonParser;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

	@Test
	public void listReplyGivesItems() throws JSONException {
		// isvip arrives as the string "1" yet getIsvip gives the int 1, while sex and pcount
		// arrive as JSON numbers.
		List<Friend> friends = JsonParser.parseFriendJson("{\"success\":1,\"event\":\"\",\"list\":["
				+ "{\"num\":\"1001\",\"nick\":\"阿花\",\"sex\":2,\"isvip\":\"1\",\"pcount\":7}]}");
		assertEquals(1, friends.size());
		assertEquals("1001", friends.get(0).getNum());
		assertEquals("阿花", friends.get(0).getNick());
		assertEquals(2, friends.get(0).getSex());
		assertEquals(1, friends.get(0).getIsvip());
		assertEquals(7, friends.get(0).getPcount());
	}

	@Test
	public void objectReplyFillsEntity() throws JSONException {
		// Nested arrays are kept: servicetime becomes a list of strings and voicetag a list of
		// lists. So get(1) is the second time and get(0).get(0) is the first tag's text.
		User user = JsonParser.parseDetailUserJson("{\"success\":1,\"event\":\"\",\"num\":\"1001\","
				+ "\"nick\":\"阿花\",\"cstate\":\"2\",\"servicetime\":[\"08:00\",\"22:00\"],"
				+ "\"voicetag\":[[\"温柔\",\"3\"]]}");
		assertEquals("1001", user.getNum());
		assertEquals("2", user.getCstate());
		assertEquals("22:00", user.getServicetime().get(1));
		assertEquals("温柔", user.getVoicetag().get(0).get(0));
	}

	@Test
	public void intListReplyAndMissingList() throws JSONException {
		assertEquals(Arrays.asList(3, 3, 10),
				JsonParser.parseChatCountJson("{\"success\":1,\"event\":\"\",\"list\":[3,3,10]}"));
		// A failure reply with no list key yields an empty list, not null and not an exception.
		assertTrue(JsonParser.parseTopic("{\"success\":0,\"event\":\"无数据\"}").isEmpty());
	}

	@Test(expected = JSONException.class)
	public void nullReplyThrows() throws JSONException {
		JsonParser.parseProvince(null);
	}

	@Test(expected = JSONException.class)
	public void nonJsonReplyThrows() throws JSONException {
		JsonParser.parseDetailUserJson("<html>502 Bad Gateway</html>");
	}
}
