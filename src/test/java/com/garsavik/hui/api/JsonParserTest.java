/*
 * Feeds JsonParser hand-written JSON to pin its all-or-nothing rule: a missing required key in any
 * element empties the whole result, while flags only compare to "1". Runs under Robolectric for
 * the application Context that parseShops takes.
 */
package com.garsavik.hui.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.garsavik.hui.models.ShopBriefInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

	@Test
	public void aMissingRequiredKeyGivesAnEmptyResult() {
		List<ShopBriefInfo> shops = JsonParser.parseShops(RuntimeEnvironment.getApplication(),
				"{\"shops\":[{\"id\":\"1\",\"shopname\":\"竹园餐厅\",\"isreserve\":\"1\",\"isvip\":\"yes\"}]}");
		assertEquals(1, shops.size());
		assertTrue(shops.get(0).isSupportBook());
		// Flags are compared to "1": any other value reads as false.
		assertTrue(!shops.get(0).isVIP());

		// The second element lacks shopname: the shops parsed before it are dropped too.
		assertTrue(JsonParser.parseShops(RuntimeEnvironment.getApplication(),
				"{\"shops\":[{\"id\":\"1\",\"shopname\":\"a\"},{\"id\":\"2\"}]}").isEmpty());
		// A detail without its required "intro" is an empty detail, not a partly filled one.
		assertNull(JsonParser.parseShopDetail("{\"id\":\"1\",\"shopname\":\"a\"}").getShopName());
		// Schools come as a bare array; each element needs both id and name.
		assertEquals(2, JsonParser.parseSchools("[{\"id\":\"1\",\"name\":\"西电新校区\"},{\"id\":\"2\",\"name\":\"西电老校区\"}]").size());
		// One element without a name empties the list, so a single bad school hides every other
		// one.
		assertTrue(JsonParser.parseSchools("[{\"id\":\"1\"}]").isEmpty());
	}
}
