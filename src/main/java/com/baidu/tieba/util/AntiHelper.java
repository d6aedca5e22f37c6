/*
 * Classifies an AntiData by its block state and its verify and activation flags, and stops an
 * action with a dialog when it is blocked. Each single check compares one block code; isBlocked
 * joins any nonzero block state with the two flags, and handleAnti shows a message only when
 * isBlocked holds. Every check treats a null AntiData as not blocked.
 */
package com.baidu.tieba.util;

import android.app.AlertDialog;
import android.content.Context;

import com.baidu.tbadk.core.data.AntiData;
import com.baidu.tiebasdk.TiebaSDK;

/**
 * Reads the block state of AntiData and tells the user why an action is refused.
 */
public final class AntiHelper {
    /**
     * Block state codes compared by the single checks; 0 means no block, and a code outside 1 to 5
     * still counts in isBlocked.
     */
    private static final int USER_BLOCKED = 1;
    private static final int FORUM_BLOCKED = 2;
    private static final int POST_BLOCKED = 3;
    private static final int REPLY_BLOCKED = 4;
    private static final int ACCOUNT_MUTED = 5;

    private AntiHelper() {
    }

    public static boolean isUserBlocked(AntiData anti) {
        return anti != null && anti.getBlock_stat() == USER_BLOCKED;
    }

    public static boolean isForumBlocked(AntiData anti) {
        return anti != null && anti.getBlock_stat() == FORUM_BLOCKED;
    }

    public static boolean isPostBlocked(AntiData anti) {
        return anti != null && anti.getBlock_stat() == POST_BLOCKED;
    }

    public static boolean isReplyBlocked(AntiData anti) {
        return anti != null && anti.getBlock_stat() == REPLY_BLOCKED;
    }

    public static boolean isAccountMuted(AntiData anti) {
        return anti != null && anti.getBlock_stat() == ACCOUNT_MUTED;
    }

    public static boolean isNeedVerify(AntiData anti) {
        return anti != null && anti.isNeedVcode();
    }

    public static boolean isNeedActivation(AntiData anti) {
        return anti != null && anti.isNeedActive();
    }

    /**
     * Any block, verification or activation that stops the user.
     */
    public static boolean isBlocked(AntiData anti) {
        // Block state 0 with the verify flag set counts as blocked; so does a code of 7, which no
        // single check matches.
        return anti != null && (anti.getBlock_stat() != 0 || anti.isNeedVcode() || anti.isNeedActive());
    }

    /**
     * Explains a refused action in a dialog. Returns true when the action must stop (the user is
     * blocked), false when it may go on.
     */
    public static boolean handleAnti(Context context, AntiData anti, AntiAction action, AntiSource source) {
        // A null context returns false even for a blocked user, so the action goes on with no
        // dialog.
        if (context == null || !isBlocked(anti)) {
            return false;
        }
        // The server's text is used when present; a message is built only when it is null or
        // empty.
        String message = anti.getForbid_info();
        if (message == null || message.length() == 0) {
            StringBuilder text = new StringBuilder();
            // For user a in forum f creating a thread this gives "a f " then the cannot-post text;
            // any other action gets the cannot-reply text.
            if (anti.getUser_name() != null) {
                text.append(anti.getUser_name()).append(' ');
            }
            if (anti.getBlock_forum_name() != null) {
                text.append(anti.getBlock_forum_name()).append(' ');
            }
            text.append(action == AntiAction.CREATE_THREAD ? "暂时不能发帖" : "暂时不能回复");
            message = text.toString();
        }
        // The dialog has one button that only closes it; the return value, not the dialog, is what
        // stops the action.
        new AlertDialog.Builder(context)
                .setTitle(TiebaSDK.getStringIdByName(context, "tieba_anti_title"))
                .setMessage(message)
                .setPositiveButton(TiebaSDK.getStringIdByName(context, "tieba_alert_yes_button"), null)
                .show();
        return true;
    }
}
