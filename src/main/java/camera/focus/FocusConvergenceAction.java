/*
 * Finishes a focus request only when a frame's capture result shows a focus state of locked or
 * passively focused, and two further states report converged. Any other frame goes back to the
 * callback instead of finishing.
 */
package camera.focus;

import androidx.camera.core.impl.n_2;
import androidx.camera.core.impl.p_2;
import androidx.camera.core.impl.q_2;
import androidx.camera.core.impl.s_2;
import androidx.camera.core.impl.t_2;
import androidx.camera.core.l1_2;
import androidx.camera.core.o1_2;

public final class FocusConvergenceAction extends FocusAction<o1_2> {

  public FocusConvergenceAction(int requestID, CompletionCallback<o1_2> callback) {
    super(requestID, callback);
  }

  public void onResult(o1_2 imageProxy) {
    if (isFocusAndExposureConverged(imageProxy.f1())) {
      super.finish(imageProxy);
    } else {
      callback.handle(imageProxy);
    }
  }

  /**
   * All three checks must pass. The first check that fails returns false, and the remaining states
   * are not read.
   */
  private boolean isFocusAndExposureConverged(l1_2 imageInfo) {
    s_2 captureResult = t_2.a(imageInfo);

    if (captureResult.e() != p_2.LOCKED_FOCUSED
        && captureResult.e() != p_2.PASSIVE_FOCUSED) {
      return false;
    }

    if (captureResult.g() != n_2.CONVERGED) {
      return false;
    }

    if (captureResult.f() != q_2.CONVERGED) {
      return false;
    }

    return true;
  }
}
