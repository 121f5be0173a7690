/*
 * Turns JSON response bodies from the server into the app's model objects, with one static method
 * per response shape. Each method parses the string with org.json, walks a named array or object
 * (at the top level or under a "success" wrapper), copies fields into new models and returns them.
 * The class has no fields, so no call order is needed between methods. Required keys are read with
 * getString, which throws when absent, and optional keys are read behind has() checks. On
 * JSONException most methods return a fresh empty list or a blank model, and
 * parseNotificationModel wraps the raw text instead.
 */
package com.garsavik.hui.api;

import android.content.Context;

import com.garsavik.hui.App;
import com.garsavik.hui.AppUtils;
import com.garsavik.hui.models.GoodsBriefInfo;
import com.garsavik.hui.models.ImportantNotification;
import com.garsavik.hui.models.MoodBriefInfo;
import com.garsavik.hui.models.NotificationModel;
import com.garsavik.hui.models.NotificationType;
import com.garsavik.hui.models.OrderInfo;
import com.garsavik.hui.models.PersonalInfo;
import com.garsavik.hui.models.PersonalInfoData;
import com.garsavik.hui.models.SchoolInfo;
import com.garsavik.hui.models.ShopAddress;
import com.garsavik.hui.models.ShopBriefInfo;
import com.garsavik.hui.models.ShopComment;
import com.garsavik.hui.models.ShopDetailsInfo;
import com.garsavik.hui.models.StuOrgMember;
import com.garsavik.hui.models.StudentActivityBriefInfo;
import com.garsavik.hui.models.StudentActivityDetailInfo;
import com.garsavik.hui.models.StudentOrganizationBriefInfo;
import com.garsavik.hui.models.StudentOrganizationDetailInfo;
import com.garsavik.hui.models.UnhandledApply;
import com.garsavik.hui.models.WallDeatilReplyType;
import com.garsavik.hui.models.WallDetailReply;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

	/**
	 * Reads the top-level "shops" array and builds one ShopBriefInfo per element. The school id
	 * comes from App rather than from the JSON.
	 */
	public static List<ShopBriefInfo> parseShops(Context context,
			String responseStr) {
		List<ShopBriefInfo> res = new ArrayList<>();
		try {
			// new JSONObject throws JSONException for a body that is not a JSON object, so that
			// case ends in the catch below with an empty list.
			JSONObject responseObject = new JSONObject(responseStr);
			JSONArray jsonArray = responseObject.getJSONArray("shops");
			for (int i = 0; i < jsonArray.length(); i++) {
				ShopBriefInfo shop = new ShopBriefInfo();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// getSchoolId is called once per shop with the same context, so every shop in one
				// response is tagged with the current app-level school id.
				shop.setSchoolId(App.getSchoolId(context));
				// "id" and "shopname" are required. If either is missing, getString throws and the
				// whole list is discarded, not just this shop.
				shop.setShopId(jsonObject.getString("id"));
				shop.setShopName(jsonObject.getString("shopname"));
				// Reading "discount" without has() throws when the key is absent. The empty catch
				// swallows that, so a shop with no discount stays in the list. The guarded read
				// further down assigns the same value again when the key exists.
				try {
					shop.setOffersStatement(jsonObject.getString("discount"));
				} catch (Exception e) {
				}
				ShopAddress address = new ShopAddress();
				// Flags arrive as strings and only exactly "1" counts as true. A value of "0" or
				// "true", or a missing key, leaves the default.
				if (jsonObject.has("inoutschool"))
					address.setInSchool(jsonObject.getString("inoutschool")
							.equals("1"));
				if (jsonObject.has("location"))
					address.setLocation(jsonObject.getString("location"));
				// Province is always an empty string for brief shops, because the list JSON
				// carries no province.
				address.setProvince("");
				shop.setAddress(address);
				if (jsonObject.has("phone"))
					shop.setPhoneNo(jsonObject.getString("phone"));
				if (jsonObject.has("pic"))
					shop.setImageUrl(jsonObject.getString("pic"));
				// Float.valueOf turns "4.5" into 4.5f. A non-numeric grade throws
				// NumberFormatException, which is not a JSONException, so it leaves this method
				// and reaches the caller.
				if (jsonObject.has("grade"))
					shop.setStar(Float.valueOf(jsonObject.getString("grade")));
				if (jsonObject.has("discount"))
					shop.setOffersStatement(jsonObject.getString("discount"));
				if (jsonObject.has("isreserve"))
					shop.setSupportBook(jsonObject.getString("isreserve")
							.equals("1"));
				if (jsonObject.has("isvip"))
					shop.setVIP(jsonObject.getString("isvip").equals("1"));
				res.add(shop);
			}
		} catch (JSONException e) {
			// Replacing the list drops the shops added before the failing element. On JSON errors
			// the caller gets either every shop or none.
			res = new ArrayList<>();
		}
		return res;
	}

	/**
	 * Maps each element of the "orders" array. Every field is optional, so an element with no
	 * known keys still adds an empty OrderInfo.
	 */
	public static List<OrderInfo> parseOrders(String responseStr) {
		List<OrderInfo> result = new ArrayList<>();
		try {
			JSONObject responseObject = new JSONObject(responseStr);
			JSONArray orderArray = responseObject.getJSONArray("orders");
			for (int i = 0; i < orderArray.length(); i++) {
				OrderInfo info = new OrderInfo();
				JSONObject orderObject = orderArray.getJSONObject(i);
				if (orderObject.has("uid"))
					info.setUid(orderObject.getString("uid"));
				if (orderObject.has("shopid"))
					info.setShopId(orderObject.getString("shopid"));
				// Only the output of AppUtils.formatTimeAgo is stored; the raw "time" string is
				// not kept on the order.
				if (orderObject.has("time"))
					info.setTime(AppUtils.formatTimeAgo(orderObject
							.getString("time")));
				if (orderObject.has("price"))
					info.setPrice(orderObject.getString("price"));
				if (orderObject.has("goodname"))
					info.setGoodsName(orderObject.getString("goodname"));
				if (orderObject.has("shopname"))
					info.setShopName(orderObject.getString("shopname"));
				if (orderObject.has("amount"))
					info.setAmount(orderObject.getString("amount"));
				result.add(info);
			}
		} catch (JSONException e) {
			result = new ArrayList<>();
		}
		return result;
	}

	/**
	 * Parses one shop object at the top level, with no wrapper key. The keys id, shopname, intro,
	 * the three grades, master, inoutschool, location, phone and pic are required. Missing any of
	 * them resets the result to a blank ShopDetailsInfo.
	 */
	public static ShopDetailsInfo parseShopDetail(String responseStr) {
		ShopDetailsInfo shop = new ShopDetailsInfo();
		try {
			JSONObject responseObject = new JSONObject(responseStr);
			shop.setShopId(responseObject.getString("id"));
			shop.setShopName(responseObject.getString("shopname"));
			if (responseObject.has("discount"))
				shop.setOffersStatement(responseObject.getString("discount"));
			if (responseObject.has("discount_detail"))
				shop.setDiscountDetail(responseObject
						.getString("discount_detail"));
			if (responseObject.has("numofcomments"))
				shop.setNumOfComments(responseObject.getString("numofcomments"));
			shop.setDescription(responseObject.getString("intro"));
			// The three ratings come from "grade_s", "grade_p" and "grade_pc". A non-numeric value
			// throws NumberFormatException, which this method does not catch.
			shop.setServiceAttitudeStar(Float.valueOf(responseObject
					.getString("grade_s")));
			shop.setGoodsQualityStar(Float.valueOf(responseObject
					.getString("grade_p")));
			shop.setCostPerformanceStar(Float.valueOf(responseObject
					.getString("grade_pc")));
			shop.setMasterName(responseObject.getString("master"));
			// "islike" equal to "1" marks the shop as already added to favourites. Any other value
			// or a missing key leaves the default.
			if (responseObject.has("islike"))
				shop.setAddFavourite(responseObject.getString("islike").equals(
						"1"));
			ShopAddress address = new ShopAddress();
			// Unlike the list parsers, "inoutschool" is mandatory here. The optional "area" fills
			// the school field of the address.
			address.setInSchool(responseObject.getString("inoutschool").equals(
					"1"));
			address.setLocation(responseObject.getString("location"));
			if (responseObject.has("area"))
				address.setSchool(responseObject.getString("area"));
			shop.setAddress(address);
			// optString yields an empty string for a missing key, so VIP becomes false when
			// "isvip" is absent. When present, the next check overrides it with getInt, which
			// accepts 1 or "1". A non-numeric value makes getInt throw JSONException, which blanks
			// the whole result.
			shop.setVIP(responseObject.optString("isvip").equals("1"));
			if (responseObject.has("isvip"))
				shop.setVIP(responseObject.getInt("isvip") == 1);
			if (responseObject.has("reserve"))
				shop.setBookInfo(responseObject.getString("reserve"));
			shop.setPhoneNo(responseObject.getString("phone"));
			shop.setImageUrl(responseObject.getString("pic"));
		} catch (JSONException e) {
			// The caller never receives a half-filled shop. A failure anywhere returns an object
			// with only default fields.
			shop = new ShopDetailsInfo();
		}
		return shop;
	}

	/**
	 * Reads the top-level "list" array into MoodBriefInfo items, in server order, with every key
	 * optional.
	 */
	public static LinkedList<MoodBriefInfo> parseMoods(Context context,
			String responseStr) {
		LinkedList<MoodBriefInfo> moods = new LinkedList<>();
		try {
			JSONObject response_object = new JSONObject(responseStr);
			JSONArray moodArray = response_object.getJSONArray("list");
			for (int i = 0; i < moodArray.length(); i++) {
				MoodBriefInfo info = new MoodBriefInfo();
				JSONObject jsonObject = moodArray.getJSONObject(i);

				if (jsonObject.has("id"))
					info.setId(jsonObject.getString("id"));
				if (jsonObject.has("content"))
					try {
						// URLDecoder turns %XX escapes and '+' into characters, so "hi+there%21"
						// becomes "hi there!". A malformed escape throws IllegalArgumentException,
						// which is caught here, so the mood keeps no text instead of failing the
						// list.
						info.setText(URLDecoder.decode(jsonObject
								.getString("content")));
					} catch (Exception e) {
					}

				// The liked flag uses the literal "yes", not the "1" used by other flags in this
				// class.
				if (jsonObject.has("isthumbup"))
					info.setHasLiked(jsonObject.getString("isthumbup").equals(
							"yes"));
				// "bg" must be an integer string, stored as the colour value.
				// Integer.valueOf("red") would throw NumberFormatException, which is not caught in
				// this method.
				if (jsonObject.has("bg"))
					info.setColor(Integer.valueOf(jsonObject.getString("bg")));
				// The read flag is inverted. "newmessage" equal to "0" means nothing new, so
				// hasRead is true. "1" or any other value marks the mood unread.
				if (jsonObject.has("newmessage"))
					info.setHasRead(jsonObject.getString("newmessage").equals(
							"0"));
				if (jsonObject.has("time"))
					try {
						info.setTime(AppUtils.formatTimeAgo(jsonObject
								.getString("time")));
					} catch (NumberFormatException e) {
					}
				// Reply and like counts are stored as strings, so no numeric parsing happens and
				// none can fail here.
				if (jsonObject.has("numofcomment")) {
					info.setReplyNum(jsonObject.getString("numofcomment"));
				}
				if (jsonObject.has("numofthumbup")) {
					info.setLikeNum(jsonObject.getString("numofthumbup"));
				}

				moods.add(info);
			}
		} catch (JSONException e) {
			moods = new LinkedList<>();
		}
		return moods;
	}

	/**
	 * Reads the "list" array of replies to a wall post and builds one WallDetailReply per element.
	 */
	public static LinkedList<WallDetailReply> parseWallReplies(
			Context context, String responseStr) {
		LinkedList<WallDetailReply> replies = new LinkedList<>();
		try {
			JSONObject response_object = new JSONObject(responseStr);
			JSONArray moodArray = response_object.getJSONArray("list");
			for (int i = 0; i < moodArray.length(); i++) {
				WallDetailReply info = new WallDetailReply();
				JSONObject jsonObject = moodArray.getJSONObject(i);
				// The type is preset to NOT_ME so every reply has a type even when "isme" is
				// missing.
				info.setReplyType(WallDeatilReplyType.NOT_ME);
				if (jsonObject.has("id"))
					info.setId(jsonObject.getString("id"));
				if (jsonObject.has("uid"))
					info.setUid(jsonObject.getString("uid"));
				// "isme" equal to "1" gives type ME and the label "[我]". Any other value, or a
				// missing key, gives NOT_ME and "[朋友]". The display name comes only from this
				// flag, never from "uid".
				if (jsonObject.has("isme")) {
					info.setReplyType(jsonObject.getString("isme").equals("1") ? WallDeatilReplyType.ME
							: WallDeatilReplyType.NOT_ME);
					if (info.getReplyType() == WallDeatilReplyType.ME) {
						info.setName("[我]");
					} else {
						info.setName("[朋友]");
					}
				} else {
					info.setName("[朋友]");
				}
				if (jsonObject.has("content"))
					try {
						// Decoded the same way as mood text. A malformed escape leaves the content
						// unset instead of dropping the reply.
						info.setContent(URLDecoder.decode(jsonObject
								.getString("content")));
					} catch (Exception e) {
					}
				// No local catch surrounds this formatTimeAgo call. Only JSONException is handled,
				// by the outer catch.
				if (jsonObject.has("time")) {
					info.setTime(AppUtils.formatTimeAgo(jsonObject
							.getString("time")));
				}
				replies.add(info);
			}
		} catch (JSONException e) {
			replies = new LinkedList<>();
		}
		return replies;
	}

	/**
	 * Reads the top-level "goods" array; every field is optional.
	 */
	public static List<GoodsBriefInfo> parseGoods(String responseStr) {
		List<GoodsBriefInfo> infos = new ArrayList<>();
		try {
			JSONObject responseObject = new JSONObject(responseStr);
			JSONArray jsonArray = responseObject.getJSONArray("goods");
			for (int i = 0; i < jsonArray.length(); i++) {
				GoodsBriefInfo info = new GoodsBriefInfo();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// The clicked-liked flag is true only for exactly "1".
				if (jsonObject.has("isfavour"))
					info.setClickLiked(jsonObject.getString("isfavour").equals(
							"1"));
				if (jsonObject.has("id"))
					info.setGoodsId(jsonObject.getString("id"));
				if (jsonObject.has("goodname"))
					info.setName(jsonObject.getString("goodname"));
				// The like count is parsed inside its own try, so a value like "many" leaves the
				// default count instead of aborting the list.
				try {
					if (jsonObject.has("favour"))
						info.setLikeCount(Integer.valueOf(jsonObject
								.getString("favour")));
				} catch (Exception e) {
				}
				if (jsonObject.has("price"))
					info.setPrice(jsonObject.getString("price"));
				infos.add(info);
			}
		} catch (JSONException e) {
			// On a JSONException the goods already collected are dropped and an empty list is
			// returned.
			infos = new ArrayList<>();
		} catch (Exception e) {
		}
		// Any other exception reaches the second, empty catch. That catch keeps the list as built
		// so far, so the caller can get, say, the first two of five goods.
		return infos;
	}

	/**
	 * Reads the top-level "activity" array. The keys id, groupid, title, intro, activitytime,
	 * addr, organizer and property are required per element. Only groupname and pic are optional.
	 */
	public static List<StudentActivityBriefInfo> parseActivities(
			String responseStr) {
		List<StudentActivityBriefInfo> res = new ArrayList<>();
		try {
			JSONObject responseObject = new JSONObject(responseStr);
			JSONArray jsonArray = responseObject.getJSONArray("activity");
			for (int i = 0; i < jsonArray.length(); i++) {
				StudentActivityBriefInfo brief = new StudentActivityBriefInfo();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				brief.setId(jsonObject.getString("id"));
				brief.setOrgId(jsonObject.getString("groupid"));
				brief.setTitle(jsonObject.getString("title"));
				brief.setIntroduction(jsonObject.getString("intro"));
				// "activitytime" is stored verbatim, without the time formatting applied to
				// orders, moods and notifications.
				brief.setTime(jsonObject.getString("activitytime"));
				brief.setAddress(jsonObject.getString("addr"));
				brief.setOwner(jsonObject.getString("organizer"));
				brief.setProperty(jsonObject.getString("property"));
				if (jsonObject.has("groupname"))
					brief.setOrgName(jsonObject.getString("groupname"));
				if (jsonObject.has("pic"))
					brief.setImage(jsonObject.getString("pic"));
				res.add(brief);
			}
		} catch (JSONException e) {
			res = new ArrayList<>();
		}
		return res;
	}

	/**
	 * Parses one top-level activity object in which all ten keys are required, including "pic",
	 * which is optional in the list parser. Any missing key returns a blank detail.
	 */
	public static StudentActivityDetailInfo parseActivityDetail(
			String responseStr) {
		StudentActivityDetailInfo detail = new StudentActivityDetailInfo();
		try {
			JSONObject responseObject = new JSONObject(responseStr);
			detail.setId(responseObject.getString("id"));
			detail.setImage(responseObject.getString("pic"));
			detail.setOrgId(responseObject.getString("groupid"));
			detail.setTitle(responseObject.getString("title"));
			detail.setIntroduction(responseObject.getString("intro"));
			detail.setTime(responseObject.getString("activitytime"));
			detail.setAddress(responseObject.getString("addr"));
			detail.setOwner(responseObject.getString("organizer"));
			detail.setProperty(responseObject.getString("property"));
			detail.setDetailText(responseObject.getString("detail"));
		} catch (JSONException e) {
			detail = new StudentActivityDetailInfo();
		}
		return detail;
	}

	/**
	 * The array sits one level down, at success.group. If "success" is not an object,
	 * getJSONObject throws and an empty list is returned.
	 */
	public static List<StudentOrganizationBriefInfo> parseOrganizations(
			String responseStr) {
		List<StudentOrganizationBriefInfo> res = new ArrayList<>();
		try {
			JSONObject responseObject = new JSONObject(responseStr);
			JSONArray jsonArray = responseObject.getJSONObject("success")
					.getJSONArray("group");
			for (int i = 0; i < jsonArray.length(); i++) {
				StudentOrganizationBriefInfo briefInfo = new StudentOrganizationBriefInfo();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				// Only "id" is required per group, and the remaining fields fall back to defaults.
				briefInfo.setOrgId(jsonObject.getString("id"));
				if (jsonObject.has("groupname"))
					briefInfo.setOrgName(jsonObject.getString("groupname"));
				if (jsonObject.has("founder"))
					briefInfo.setFounder(jsonObject.getString("founder"));
				if (jsonObject.has("intro"))
					briefInfo.setIntro(jsonObject.getString("intro"));
				if (jsonObject.has("numofmember"))
					briefInfo.setMemberNum(jsonObject.getString("numofmember"));
				if (jsonObject.has("pic"))
					briefInfo.setImage(jsonObject.getString("pic"));
				if (jsonObject.has("school"))
					briefInfo.setSchool(jsonObject.getString("school"));
				res.add(briefInfo);
			}
		} catch (JSONException e) {
			res = new ArrayList<>();
		}
		return res;
	}

	/**
	 * Unwraps the "success" object. The keys id, groupname, founder, intro, pic, school and the
	 * three counts are required, and the role flags and apply count are optional.
	 */
	public static StudentOrganizationDetailInfo parseOrganizationDetail(
			String responseStr) {
		StudentOrganizationDetailInfo detail = new StudentOrganizationDetailInfo();
		try {
			JSONObject responseObject = new JSONObject(responseStr)
					.getJSONObject("success");
			detail.setOrgId(responseObject.getString("id"));
			detail.setOrgName(responseObject.getString("groupname"));
			detail.setFounder(responseObject.getString("founder"));
			detail.setIntro(responseObject.getString("intro"));
			detail.setImage(responseObject.getString("pic"));
			detail.setSchool(responseObject.getString("school"));
			detail.setMemberNum(responseObject.getString("numofmember"));
			detail.setActivityNum(responseObject.getString("numofactivity"));
			detail.setNotificationNum(responseObject.getString("numofinform"));
			// "isadmin" and "ismember" are compared as ints through getInt. "creator" is read with
			// getBoolean, which accepts true/false or "true"/"false". A value such as 1 for
			// "creator" throws JSONException and blanks the whole detail.
			if (responseObject.has("isadmin"))
				detail.setAdmin(responseObject.getInt("isadmin") == 1);
			if (responseObject.has("creator")) {
				detail.setCreator(responseObject.getBoolean("creator"));
			}
			if (responseObject.has("ismember")) {
				detail.setMember(responseObject.getInt("ismember") == 1);
			}
			if (responseObject.has("numofapply")) {
				detail.setApplyNum(responseObject.getString("numofapply"));
			}
		} catch (JSONException e) {
			detail = new StudentOrganizationDetailInfo();
		}
		return detail;
	}

	/**
	 * Reads the array at success.inform. "content" and "time" are required per element.
	 */
	public static List<ImportantNotification> parseNotifications(
			String responseStr) {
		List<ImportantNotification> res = new ArrayList<>();
		try {
			JSONObject responseObject = new JSONObject(responseStr)
					.getJSONObject("success");
			JSONArray jsonArray = responseObject.getJSONArray("inform");
			for (int i = 0; i < jsonArray.length(); i++) {
				ImportantNotification notificationBrief = new ImportantNotification();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				notificationBrief.setContent(jsonObject.getString("content"));
				if (jsonObject.has("groupid"))
					notificationBrief.setOrgId(jsonObject.getString("groupid"));
				// getString("time") runs before the formatter, so a missing key throws
				// JSONException and empties the list. A present but unconvertible value raises
				// NumberFormatException, which falls back to "未知时间".
				try {
					notificationBrief.setTime(AppUtils.formatTimestamp(
							jsonObject.getString("time"), "yyyy-MM-dd HH:mm:ss"));
				} catch (NumberFormatException e) {
					notificationBrief.setTime("未知时间");
				}
				if (jsonObject.has("towhom"))
					notificationBrief.setTargetGroup(jsonObject.getString("towhom"));
				// The key "avaiable" is matched literally, and its value is stored as a string,
				// not a boolean.
				if (jsonObject.has("avaiable"))
					notificationBrief.setIsAvailable(jsonObject.getString("avaiable"));
				res.add(notificationBrief);
			}
		} catch (JSONException e) {
			res = new ArrayList<>();
		}
		return res;
	}

	/**
	 * Reads the top-level "success" array of shops. The field rules match parseShops, except that
	 * no school id is stamped, "isreserve" is not read and "area" fills the address school.
	 */
	public static List<ShopBriefInfo> parseShopList(String responseStr) {
		List<ShopBriefInfo> res = new ArrayList<>();
		try {
			JSONObject responseObject = new JSONObject(responseStr);
			JSONArray jsonArray = responseObject.getJSONArray("success");
			for (int i = 0; i < jsonArray.length(); i++) {
				ShopBriefInfo shop = new ShopBriefInfo();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				shop.setShopId(jsonObject.getString("id"));
				shop.setShopName(jsonObject.getString("shopname"));
				try {
					shop.setOffersStatement(jsonObject.getString("discount"));
				} catch (Exception e) {
				}
				ShopAddress address = new ShopAddress();
				if (jsonObject.has("inoutschool"))
					address.setInSchool(jsonObject.getString("inoutschool")
							.equals("1"));
				if (jsonObject.has("location"))
					address.setLocation(jsonObject.getString("location"));
				address.setProvince("");
				if (jsonObject.has("area"))
					address.setSchool(jsonObject.getString("area"));
				shop.setAddress(address);
				if (jsonObject.has("phone"))
					shop.setPhoneNo(jsonObject.getString("phone"));
				if (jsonObject.has("pic"))
					shop.setImageUrl(jsonObject.getString("pic"));
				if (jsonObject.has("grade"))
					shop.setStar(Float.valueOf(jsonObject.getString("grade")));
				if (jsonObject.has("discount"))
					shop.setOffersStatement(jsonObject.getString("discount"));
				if (jsonObject.has("isvip"))
					shop.setVIP(jsonObject.getString("isvip").equals("1"));
				res.add(shop);
			}
		} catch (JSONException e) {
			res = new ArrayList<>();
		}
		return res;
	}

	/**
	 * Reads the array at success.like with the same per-shop mapping as parseShopList, minus
	 * "area".
	 */
	public static List<ShopBriefInfo> parseLikedShops(String responseStr) {
		List<ShopBriefInfo> res = new ArrayList<>();
		try {
			JSONObject responseObject = new JSONObject(responseStr)
					.getJSONObject("success");
			JSONArray jsonArray = responseObject.getJSONArray("like");
			for (int i = 0; i < jsonArray.length(); i++) {
				ShopBriefInfo shop = new ShopBriefInfo();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				shop.setShopId(jsonObject.getString("id"));
				shop.setShopName(jsonObject.getString("shopname"));
				try {
					shop.setOffersStatement(jsonObject.getString("discount"));
				} catch (Exception e) {
				}
				ShopAddress address = new ShopAddress();
				if (jsonObject.has("inoutschool"))
					address.setInSchool(jsonObject.getString("inoutschool")
							.equals("1"));
				if (jsonObject.has("location"))
					address.setLocation(jsonObject.getString("location"));
				address.setProvince("");
				shop.setAddress(address);
				if (jsonObject.has("phone"))
					shop.setPhoneNo(jsonObject.getString("phone"));
				if (jsonObject.has("pic"))
					shop.setImageUrl(jsonObject.getString("pic"));
				if (jsonObject.has("grade"))
					shop.setStar(Float.valueOf(jsonObject.getString("grade")));
				if (jsonObject.has("discount"))
					shop.setOffersStatement(jsonObject.getString("discount"));
				if (jsonObject.has("isvip"))
					shop.setVIP(jsonObject.getString("isvip").equals("1"));
				res.add(shop);
			}
		} catch (JSONException e) {
			res = new ArrayList<>();
		}
		return res;
	}

	/**
	 * Reads the array at success.comment. Every comment gets the fixed display name "汇惠网友",
	 * because no user name is read from the JSON.
	 */
	public static List<ShopComment> parseShopComments(String responseStr) {
		List<ShopComment> res = new ArrayList<>();
		try {
			JSONObject responseObject = new JSONObject(responseStr)
					.getJSONObject("success");
			JSONArray jsonArray = responseObject.getJSONArray("comment");
			for (int i = 0; i < jsonArray.length(); i++) {
				ShopComment comment = new ShopComment();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				comment.setUserName("汇惠网友");
				if (jsonObject.has("shopid"))
					comment.setShopId(jsonObject.getString("shopid"));
				if (jsonObject.has("uid"))
					comment.setUserId(jsonObject.getString("uid"));
				// "grade" is a nested object that must hold grade_s, grade_p and grade_pc. If one
				// is missing, JSONException empties the whole list. If one is non-numeric,
				// NumberFormatException leaves the method.
				if (jsonObject.has("grade")) {
					JSONObject gradeJsonObject = jsonObject
							.getJSONObject("grade");
					comment.setService_attitude_star(Float
							.valueOf(gradeJsonObject.getString("grade_s")));
					comment.setGoods_quality_star(Float
							.valueOf(gradeJsonObject.getString("grade_p")));
					comment.setCost_performance_star(Float
							.valueOf(gradeJsonObject.getString("grade_pc")));
				}
				if (jsonObject.has("comment"))
					comment.setCommentText(jsonObject.getString("comment"));
				// Unlike parseNotifications and parseUnhandledApplies, this method has no
				// placeholder time: a comment without "time" keeps the default.
				if (jsonObject.has("time")) {
					comment.setTime(AppUtils.formatTimestamp(
							jsonObject.getString("time"), "yyyy-MM-dd HH:mm:ss"));
				}
				res.add(comment);
			}
		} catch (JSONException e) {
			res = new ArrayList<>();
		}
		return res;
	}

	/**
	 * Reads the top-level "success" array of members. All five keys are optional, so an element
	 * with none of them still adds an empty member.
	 */
	public static List<StuOrgMember> parseOrgMembers(String responseStr) {
		List<StuOrgMember> res = new ArrayList<>();
		try {
			JSONObject responseObject = new JSONObject(responseStr);
			JSONArray jsonArray = responseObject.getJSONArray("success");
			for (int i = 0; i < jsonArray.length(); i++) {
				StuOrgMember member = new StuOrgMember();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				if (jsonObject.has("username"))
					member.setUserName(jsonObject.getString("username"));
				if (jsonObject.has("pic"))
					member.setImage(jsonObject.getString("pic"));
				if (jsonObject.has("phone"))
					member.setPhonenum(jsonObject.getString("phone"));
				if (jsonObject.has("sign"))
					member.setSignature(jsonObject.getString("sign"));
				if (jsonObject.has("id"))
					member.setUserId(jsonObject.getString("id"));
				res.add(member);
			}
		} catch (JSONException e) {
			res = new ArrayList<>();
		}
		return res;
	}

	/**
	 * Builds detail-type objects but fills only the id, the name and the activity and notification
	 * counts. Every other detail field keeps its default.
	 */
	public static List<StudentOrganizationDetailInfo> parseOrganizationList(
			String responseStr) {
		List<StudentOrganizationDetailInfo> res = new ArrayList<>();
		try {
			JSONArray jsonArray = new JSONObject(responseStr)
					.getJSONArray("success");
			for (int i = 0; i < jsonArray.length(); i++) {
				StudentOrganizationDetailInfo info = new StudentOrganizationDetailInfo();
				JSONObject responseObject = jsonArray.getJSONObject(i);
				info.setOrgId(responseObject.getString("id"));
				if (responseObject.has("groupname"))
					info.setOrgName(responseObject.getString("groupname"));
				if (responseObject.has("numofactivity"))
					info.setActivityNum(responseObject
							.getString("numofactivity"));
				if (responseObject.has("numofinform"))
					info.setNotificationNum(responseObject
							.getString("numofinform"));
				res.add(info);
			}
		} catch (JSONException e) {
			res = new ArrayList<>();
		}
		return res;
	}

	/**
	 * Copies "numV", "numG" and "numS" into the VIP card, organization and favourite counts.
	 * Absent keys keep defaults, and the counts stay strings.
	 */
	public static PersonalInfoData parsePersonalInfoData(String responseStr) {
		PersonalInfoData personalInfoData = new PersonalInfoData();
		try {
			JSONObject responseObject = new JSONObject(responseStr);
			if (responseObject.has("numV"))
				personalInfoData.setNumOfVipCards(responseObject
						.getString("numV"));
			if (responseObject.has("numG"))
				personalInfoData.setNumOfOrgs(responseObject.getString("numG"));
			if (responseObject.has("numS"))
				personalInfoData.setNumOfFavorites(responseObject
						.getString("numS"));
		} catch (JSONException e) {
			personalInfoData = new PersonalInfoData();
		}
		return personalInfoData;
	}

	/**
	 * Reads a flat profile object in which every key is optional and every value is stored as a
	 * string. An empty object yields a default PersonalInfo.
	 */
	public static PersonalInfo parsePersonalInfo(String responseStr) {
		PersonalInfo info = new PersonalInfo();
		try {
			JSONObject responseObject = new JSONObject(responseStr);
			if (responseObject.has("username"))
				info.setNickName(responseObject.getString("username"));
			if (responseObject.has("sign"))
				info.setSignature(responseObject.getString("sign"));
			if (responseObject.has("pic"))
				info.setImageUrl(responseObject.getString("pic"));
			if (responseObject.has("phone"))
				info.setPhone(responseObject.getString("phone"));
			if (responseObject.has("schoolid"))
				info.setSchoolid(responseObject.getString("schoolid"));
			if (responseObject.has("building"))
				info.setBuilding(responseObject.getString("building"));
			if (responseObject.has("buildingarea"))
				info.setBuildingarea(responseObject.getString("buildingarea"));
			if (responseObject.has("houseid"))
				info.setHouseid(responseObject.getString("houseid"));
			if (responseObject.has("hometown"))
				info.setHometown(responseObject.getString("hometown"));
			if (responseObject.has("academy"))
				info.setAcademy(responseObject.getString("academy"));
		} catch (JSONException e) {
			info = new PersonalInfo();
		}
		return info;
	}

	/**
	 * Reads the top-level "success" array of pending applications, where only "id" is required.
	 * Missing time, username or phone get placeholder text, so those three fields are always set
	 * on a returned item.
	 */
	public static List<UnhandledApply> parseUnhandledApplies(String responseStr) {
		List<UnhandledApply> res = new ArrayList<>();
		try {
			JSONObject responseObject = new JSONObject(responseStr);
			JSONArray jsonArray = responseObject.getJSONArray("success");
			for (int i = 0; i < jsonArray.length(); i++) {
				UnhandledApply unhandledApplyInfo = new UnhandledApply();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				unhandledApplyInfo.setApplyId(jsonObject.getString("id"));
				// Two paths lead to "未知时间": a missing "time" key, or a NumberFormatException from
				// formatTimestamp on a present value.
				if (jsonObject.has("time")) {
					try {
						unhandledApplyInfo.setTime(AppUtils.formatTimestamp(
								jsonObject.getString("time"),
								"yyyy-MM-dd HH:mm:ss"));
					} catch (NumberFormatException e) {
						unhandledApplyInfo.setTime("未知时间");
					}
				} else {
					unhandledApplyInfo.setTime("未知时间");
				}
				if (jsonObject.has("username")) {
					unhandledApplyInfo.setUserName(jsonObject
							.getString("username"));
				} else {
					unhandledApplyInfo.setUserName("匿名用户");
				}
				if (jsonObject.has("phone")) {
					unhandledApplyInfo.setPhonenum(jsonObject
							.getString("phone"));
				} else {
					unhandledApplyInfo.setPhonenum("未知手机号");
				}
				// "attachedMessage" has no placeholder, so it keeps its default when the key is
				// absent.
				if (jsonObject.has("attachedMessage")) {
					unhandledApplyInfo.setAttachedMessage(jsonObject.getString("attachedMessage"));
				}
				res.add(unhandledApplyInfo);
			}
		} catch (JSONException e) {
			res = new ArrayList<>();
		}
		return res;
	}

	/**
	 * Every key is optional and read behind has(), so a valid object with unknown keys yields a
	 * model with only defaults.
	 */
	public static NotificationModel parseNotificationModel(String responseStr) {
		NotificationModel model = new NotificationModel();
		try {
			JSONObject responseObject = new JSONObject(responseStr);
			if (responseObject.has("id"))
				model.setId(responseObject.getString("id"));
			if (responseObject.has("title"))
				model.setTitle(responseObject.getString("title"));
			if (responseObject.has("content"))
				model.setContent(responseObject.getString("content"));
			if (responseObject.has("tickerText"))
				model.setTickerText(responseObject.getString("tickerText"));
			if (responseObject.has("type")) {
				// The match is exact and case-sensitive: "mood" maps to NewMoodReply and
				// "updatebaseurl" to UpdateBaseUrl. Any other value, such as "Mood", leaves the
				// type unset.
				if (responseObject.getString("type").equals("activity"))
					model.setType(NotificationType.Activity);
				else if (responseObject.getString("type").equals("inform"))
					model.setType(NotificationType.Inform);
				else if (responseObject.getString("type").equals(
						"updatebaseurl"))
					model.setType(NotificationType.UpdateBaseUrl);
				else if (responseObject.getString("type").equals("mood"))
					model.setType(NotificationType.NewMoodReply);
			}
		} catch (JSONException e) {
			// Not JSON: show the raw text as the message content
			model.setTitle("汇惠");
			model.setContent(responseStr);
			model.setTickerText("汇惠收到新消息");
		}
		return model;
	}

	/**
	 * Unlike the other parsers, the body must be a bare JSON array, not an object. Each element
	 * needs both "id" and "name", or the whole list is emptied.
	 */
	public static LinkedList<SchoolInfo> parseSchools(String responseStr) {
		LinkedList<SchoolInfo> infos = new LinkedList<>();
		try {
			JSONArray array = new JSONArray(responseStr);
			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				SchoolInfo school = new SchoolInfo();
				school.setSchoolId(obj.getString("id"));
				school.setName(obj.getString("name"));
				infos.add(school);
			}
		} catch (JSONException e) {
			infos = new LinkedList<>();
		}
		return infos;
	}

}
