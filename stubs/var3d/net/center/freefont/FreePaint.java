/*
 * Part of the var3d framework stand-in (see VGame): the size and weight that VGame.getImageText
 * draws a text with.
 */
package var3d.net.center.freefont;

public class FreePaint {
    private final int size;
    private boolean fakeBoldText;

    public FreePaint(int size) {
        this.size = size;
    }

    public int getSize() {
        return size;
    }

    public boolean isFakeBoldText() {
        return fakeBoldText;
    }

    public void setFakeBoldText(boolean fakeBoldText) {
        this.fakeBoldText = fakeBoldText;
    }
}
