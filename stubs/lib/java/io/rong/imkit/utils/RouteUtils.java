// Stand-in for the RongCloud chat SDK's conversation routing. There is no chat service here,
// so opening a conversation only says so (no published source used).
package io.rong.imkit.utils;

import android.content.Context;
import android.widget.Toast;

import io.rong.imlib.model.Conversation;

public class RouteUtils {

    public static void routeToConversationActivity(Context context,
            Conversation.ConversationType type, String targetId) {
        Toast.makeText(context, "聊天服务不可用", Toast.LENGTH_SHORT).show();
    }
}
