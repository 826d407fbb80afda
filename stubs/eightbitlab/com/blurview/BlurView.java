// Stands in for BlurView (eightbitlab.com.blurview.BlurView, JitPack only): a FrameLayout that
// draws, behind its children, a blurred and scaled-down copy of what the root it is set up with
// shows under it.
package eightbitlab.com.blurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class BlurView extends FrameLayout {
    private static final int SCALE = 8;

    private ViewGroup root;
    private BlurAlgorithm algorithm;
    private float radius = 16f;
    private boolean fixedMatrix;
    private int[] offset;
    private boolean capturing;

    public BlurView(Context context) {
        this(context, null);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** Blurs what [root] draws under this view; the calls that follow set the blur up. */
    public BlurView setupWith(ViewGroup root) {
        this.root = root;
        this.offset = null;
        invalidate();
        return this;
    }

    public BlurView setBlurAlgorithm(BlurAlgorithm algorithm) {
        this.algorithm = algorithm;
        invalidate();
        return this;
    }

    public BlurView setBlurRadius(float radius) {
        this.radius = radius;
        invalidate();
        return this;
    }

    /** With a fixed matrix the place of this view in its root is measured once, not at each draw. */
    public BlurView setHasFixedTransformationMatrix(boolean fixed) {
        this.fixedMatrix = fixed;
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        // The root's drawing reaches this view again: that pass draws nothing of it.
        if (capturing) return;
        if (root != null && algorithm != null && getWidth() >= SCALE && getHeight() >= SCALE) {
            if (offset == null || !fixedMatrix) offset = offsetInRoot();
            Bitmap bitmap = Bitmap.createBitmap(getWidth() / SCALE, getHeight() / SCALE, Bitmap.Config.ARGB_8888);
            Canvas capture = new Canvas(bitmap);
            capture.scale(1f / SCALE, 1f / SCALE);
            capture.translate(-offset[0], -offset[1]);
            capturing = true;
            try {
                root.draw(capture);
            } finally {
                capturing = false;
            }
            Bitmap blurred = algorithm.blur(bitmap, radius / SCALE);
            canvas.drawBitmap(blurred, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
        super.draw(canvas);
    }

    private int[] offsetInRoot() {
        int[] mine = new int[2];
        int[] theirs = new int[2];
        getLocationInWindow(mine);
        root.getLocationInWindow(theirs);
        return new int[] {mine[0] - theirs[0], mine[1] - theirs[1]};
    }
}
