/* Stand-in for the JPush SDK's JPushInterface: setAliasAndTags checks the alias and tags as the SDK
 * documents (characters, length, count), stores them in the app's preferences and answers through
 * TagAliasCallback on the main looper (0 = set, 6003..6008 = rejected, 6002 = timeout while the push server
 * is set unreachable). No push server is contacted. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.regex.Pattern;

public class JPushInterface {

    /** 设置超时（连不上极光服务器），调用方应稍后重试 */
    public static final int ERROR_TIMEOUT = 6002;

    /** 别名含非法字符 */
    public static final int ERROR_ALIAS_INVALID = 6003;
    /** 别名超过 40 字节 */
    public static final int ERROR_ALIAS_TOO_LONG = 6004;
    /** 某个标签含非法字符 */
    public static final int ERROR_TAG_INVALID = 6005;
    /** 某个标签超过 40 字节 */
    public static final int ERROR_TAG_TOO_LONG = 6006;
    /** 标签超过 1000 个 */
    public static final int ERROR_TOO_MANY_TAGS = 6007;
    /** 标签总长超过 7000 字节 */
    public static final int ERROR_TAGS_TOO_LONG = 6008;

    private static final String PREFS = "jpush_alias_tags";
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static volatile boolean serverReachable = true;
    /** 字母、数字、下划线、汉字及 @!#$&*+=.| */
    private static final Pattern VALID = Pattern.compile("^[\\u4E00-\\u9FA50-9a-zA-Z_@!#$&*+=.|]+$");

    /**
     * alias 为 null 时不改别名，"" 时清除别名；tags 为 null 时不改标签，空集合时清除标签。
     */
    public static void setAliasAndTags(Context context, final String alias, Set<String> tags,
                                       final TagAliasCallback callback) {
        final Set<String> tagCopy = tags == null ? null : new LinkedHashSet<>(tags);
        final int code = serverReachable ? check(alias, tagCopy) : ERROR_TIMEOUT;
        if (code == 0) {
            SharedPreferences.Editor editor = context.getApplicationContext()
                    .getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
            if (alias != null) {
                editor.putString("alias", alias);
            }
            if (tagCopy != null) {
                editor.putStringSet("tags", new HashSet<>(tagCopy));
            }
            editor.apply();
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(code, alias,
                            tagCopy == null ? null : Collections.unmodifiableSet(tagCopy));
                }
            });
        }
    }

    /** 测试用：false 时像断网一样，setAliasAndTags 一律回 6002，什么也不存 */
    public static void setServerReachable(boolean reachable) {
        serverReachable = reachable;
    }

    private static int check(String alias, Set<String> tags) {
        if (alias != null && !alias.isEmpty()) {
            if (!VALID.matcher(alias).matches()) {
                return ERROR_ALIAS_INVALID;
            }
            if (alias.getBytes(UTF8).length > 40) {
                return ERROR_ALIAS_TOO_LONG;
            }
        }
        if (tags != null) {
            if (tags.size() > 1000) {
                return ERROR_TOO_MANY_TAGS;
            }
            int total = 0;
            for (String tag : tags) {
                if (tag == null || !VALID.matcher(tag).matches()) {
                    return ERROR_TAG_INVALID;
                }
                int length = tag.getBytes(UTF8).length;
                if (length > 40) {
                    return ERROR_TAG_TOO_LONG;
                }
                total += length;
            }
            if (total > 7000) {
                return ERROR_TAGS_TOO_LONG;
            }
        }
        return 0;
    }
}
