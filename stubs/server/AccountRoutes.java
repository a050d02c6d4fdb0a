/*
 * Part of the backend stand-in (see BackendServer): the signed-in account's phone numbers and the
 * SMS verify codes issued for them (per number and scene; each accepted once).
 */
package server;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import static server.VoiceRoomRoutes.map;

public class AccountRoutes {
    static final int BAD_MOBILE = 40011, WRONG_CODE = 40012;

    /** Issued codes by "scene:mobile". */
    final Map<String, String> codes = new HashMap<>();
    String mobile = "", loginMobile = "";
    private final Random random = new Random();

    void register(BackendServer server) {
        server.route("/user/getMobileBindVCode", p -> {
            String mobile = p.getOrDefault("mobile", ""), scene = p.get("scene");
            if (!mobile.matches("1\\d{10}")) throw new BackendServer.Failure(BAD_MOBILE, "手机号格式错误");
            if ("mf_unbind".equals(scene) && !mobile.equals(this.mobile)
                    || "login_unbind".equals(scene) && !mobile.equals(loginMobile)) {
                throw new BackendServer.Failure(BAD_MOBILE, "不是当前绑定的手机号");
            }
            // No SMS is sent in this stub, unlike the real service. The code, from 1000 to 9999,
            // is kept only in codes, where tests read it through Backend.codeFor.
            codes.put(scene + ":" + mobile, String.valueOf(1000 + random.nextInt(9000)));
            return map("mobile", mobile, "scene", scene);
        });
        server.route("/user/recordMobile", p -> {
            mobile = accept("bind".equals(p.get("type")) ? "mf_bind" : "record", null, p.get("code"));
            return map("mobile", mobile, "loginMobile", loginMobile);
        });
        server.route("/user/modMobile", p -> {
            accept("mf_unbind", mobile, p.get("code"));
            mobile = "";
            return map("mobile", mobile, "loginMobile", loginMobile);
        });
        server.route("/user/bindLoginMobile", p -> {
            loginMobile = accept("login_bind", p.get("mobile"), p.get("code"));
            return map("mobile", mobile, "loginMobile", loginMobile);
        });
        server.route("/user/unbindLoginMobile", p -> {
            accept("login_unbind", p.get("mobile"), p.get("code"));
            loginMobile = "";
            return map("mobile", mobile, "loginMobile", loginMobile);
        });
    }

    /** Takes the code issued for the scene (and the number, when given); returns that number. */
    private String accept(String scene, String mobile, String code) throws BackendServer.Failure {
        for (Map.Entry<String, String> issued : codes.entrySet()) {
            String number = issued.getKey().substring(scene.length() + 1);
            if (issued.getKey().startsWith(scene + ":") && issued.getValue().equals(code) && (mobile == null || mobile.equals(number))) {
                codes.remove(issued.getKey());
                return number;
            }
        }
        throw new BackendServer.Failure(WRONG_CODE, "验证码错误");
    }
}
