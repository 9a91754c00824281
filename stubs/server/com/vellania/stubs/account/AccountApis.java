package com.vellania.stubs.account;

import static com.vellania.stubs.platform.PlatformApis.fail;
import static com.vellania.stubs.platform.PlatformApis.map;
import static com.vellania.stubs.platform.PlatformApis.ok;

import com.vellania.stubs.platform.Json;
import com.vellania.stubs.platform.PlatformData;
import com.vellania.stubs.platform.PlatformServer;
import com.vellania.stubs.platform.PlatformServer.Api;
import com.vellania.stubs.platform.PlatformServer.Request;
import com.vellania.stubs.platform.PlatformServer.UserApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the platform servers' stand-in (see PlatformServer): the answers to the calls of the
 * contact import, invite and share-account screens (importmodel). Which phones have the app is
 * worked out from the platform's users; the invitations a user sends are kept here; the weibo
 * binding pages (ServerConfig.sinaWeiboUrl, qqWeiboUrl) bind a weibo account to the user who opens
 * them, as the label MyLabel.checkLabelType then lists.
 */
public class AccountApis {

	/** Phone numbers each user has invited, by fdid. */
	final Map<String, List<String>> invited = new HashMap<String, List<String>>();

	public static AccountApis register(final PlatformServer server) {
		final AccountApis apis = new AccountApis();
		// the phones among the platform's users (they have the app) and those this user invited
		server.api("Friends", "getInstallAppContacts", new UserApi() {
			protected Object answer(Request r) {
				List<Object> installed = new ArrayList<Object>();
				for (PlatformData.User user : server.data().users()) {
					if (user.account != null && user != r.user) {
						installed.add(user.account);
					}
				}
				List<Object> invitelist;
				synchronized (apis) {
					invitelist = new ArrayList<Object>(apis.invitedBy(r.user));
				}
				return ok(map("list", installed, "invitelist", invitelist));
			}
		});
		// invitations to contacts: the "contacts" part holds [{name, contact, content, appid}]
		server.api("Friends", "inviteContactFriends2", new UserApi() {
			protected Object answer(Request r) {
				Object contacts = Json.parse(r.get("contacts"));
				if (!(contacts instanceof List) || ((List<?>) contacts).isEmpty()) {
					return fail("error", "no contacts");
				}
				synchronized (apis) {
					for (Object contact : (List<?>) contacts) {
						apis.invitedBy(r.user).add(String.valueOf(((Map<?, ?>) contact).get("contact")));
					}
				}
				return ok(null);
			}
		});
		server.page("/weibo/sinaweibo/", bindPage(server, SINA_WEIBO, "Sina weibo"));
		server.page("/weibo/qqweibo/", bindPage(server, TENCENT_WEIBO, "Tencent weibo"));
		return apis;
	}

	/** The label types of the weibo accounts (ServerConfig.notifyTypeOne and notifyTypeTwo). */
	static final int SINA_WEIBO = 100001;
	static final int TENCENT_WEIBO = 100002;

	/** The page where a user binds a weibo account; opening it logged in binds it. */
	static Api bindPage(final PlatformServer server, final int type, final String title) {
		return new Api() {
			public Object call(Request r) {
				if (r.user == null) {
					return "<html><body>" + title + ": please log in</body></html>";
				}
				synchronized (server.data()) {
					for (Map<String, Object> label : r.user.labels) {
						if (label.get("type").equals(type)) {
							return "<html><body>" + title + ": already bound</body></html>";
						}
					}
					r.user.labels.add(map("labelid", r.user.fdid + "-" + type, "label", r.user.name, "type", type,
							"property", 1, "ifdelete", 1));
				}
				return "<html><body>" + title + ": bound</body></html>";
			}
		};
	}

	List<String> invitedBy(PlatformData.User user) {
		List<String> list = invited.get(user.fdid);
		if (list == null) {
			list = new ArrayList<String>();
			invited.put(user.fdid, list);
		}
		return list;
	}

	/** The phones this user has invited. */
	public synchronized List<String> invited(PlatformData.User user) {
		return new ArrayList<String>(invitedBy(user));
	}
}
