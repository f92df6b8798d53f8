/* Stand-in for the app's backend (not part of the app): a user account. A tourist (device)
 * account has no phone. */
package backend;

import java.math.BigDecimal;

public class User {
    public String uid;
    public String phone;
    /** The password as the user typed it (the app sends it plain at register and reset). */
    public String pwd;
    /** Session code of the current login; null when logged out. */
    public String mcode;
    /** Chat (RongIM) token. */
    public String token;
    /** Identity: "0" designer, "1" owner, "2" business, "3" agent, "4" construction team,
     * "8" no basic info yet, "9" basic info but no identity. */
    public String sortid = "8";
    public String name = "";
    /** Head image path under imgUrl, null when none. */
    public String headpic;
    public String sex = "";
    public String birth = "";
    /** Device code (IMEI or the code OnLYCode issued). */
    public String onlycode;
    /** JPush registration id of the user's device. */
    public String regid;
    /** uid of the agent whose invite code the user gave. */
    public String agent;
    /** When the account was made (seconds since 1970). */
    public String regtime;
    /** 金币 and 零钱 (yuan): they move only through Store.move. */
    public BigDecimal coins = BigDecimal.ZERO;
    public BigDecimal change = BigDecimal.ZERO;
}
