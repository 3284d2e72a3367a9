// Stand-in for the old androidx.emoji EmojiCompat (androidx.emoji.text, not served here): init(Config) hands
// the configuration on to the served androidx.emoji2 EmojiCompat, which the AppCompat text widgets use.
package androidx.emoji.text;

public class EmojiCompat {

    private EmojiCompat() {
    }

    /**
     * Returns void and only passes the config to emoji2. androidx.emoji's init returns the
     * EmojiCompat instance.
     */
    public static void init(Config config) {
        androidx.emoji2.text.EmojiCompat.init(config.emoji2Config);
    }

    public abstract static class Config {
        final androidx.emoji2.text.EmojiCompat.Config emoji2Config;

        protected Config(androidx.emoji2.text.EmojiCompat.Config emoji2Config) {
            this.emoji2Config = emoji2Config;
        }
    }
}
