/*
 * Part of the var3d framework stand-in (see VGame): what the game asks of its platform; the
 * Android launcher implements it.
 */
package var3d.net.center;

import com.velrotra.matches.VideoAction;

public interface VListener {
    void rate();

    /** Reports a game event (pause 1, pass 2, fail 4, hint 5) for a level. */
    void gamePause(int type, int level, boolean isFigure);

    boolean isAdOpen();

    void initAd();

    void showBanner();

    void hideBanner();

    boolean isChinese();

    boolean isCommentOpen();

    boolean isOppo();

    /** The back key on the title screen. */
    void esc();

    /** Page 0 user terms, 1 privacy, below 0 feedback. */
    void showPrivacy(int type);

    /** Plays a rewarded video; its reward calls action. */
    boolean playVideoAd(VideoAction action);

    boolean splashFinished();
}
