// Stand-in for the old androidx.emoji FontRequestEmojiCompatConfig (androidx.emoji.text, not served here):
// the emoji font is fetched by the served androidx.emoji2 FontRequestEmojiCompatConfig.
package androidx.emoji.text;

import android.content.Context;

import androidx.core.provider.FontRequest;

/**
 * Lacks the real class's setHandler and setRetryPolicy.
 */
public class FontRequestEmojiCompatConfig extends EmojiCompat.Config {

    public FontRequestEmojiCompatConfig(Context context, FontRequest request) {
        super(new androidx.emoji2.text.FontRequestEmojiCompatConfig(context, request));
    }
}
