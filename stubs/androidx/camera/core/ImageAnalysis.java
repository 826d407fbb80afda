// Stand-in for AndroidX Camera (not served by the registries here): the analysis use case. The
// camera offers each frame; with the only strategy the app uses (keep only the latest), a frame is
// dropped while the analyzer still holds the previous one.
package androidx.camera.core;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
  public static final int STRATEGY_KEEP_ONLY_LATEST = 0;

  private Executor executor;
  private Analyzer analyzer;
  private boolean busy;

  private ImageAnalysis() {
  }

  public synchronized void setAnalyzer(Executor executor, Analyzer analyzer) {
    this.executor = executor;
    this.analyzer = analyzer;
  }

  public synchronized void clearAnalyzer() {
    analyzer = null;
  }

  /** Hands [frame] to the analyzer on its executor, unless none is set or it holds a frame. */
  public synchronized void offer(ImageProxy frame) {
    Analyzer current = analyzer;
    if (current == null || busy) {
      frame.close();
      return;
    }
    busy = true;
    executor.execute(() -> current.analyze(frame));
  }

  /** The analyzer closed its frame: the next one may come. */
  public synchronized void frameClosed() {
    busy = false;
  }

  public interface Analyzer {
    void analyze(ImageProxy image);
  }

  public static final class Builder {
    public Builder setBackpressureStrategy(int strategy) {
      return this;
    }

    public ImageAnalysis build() {
      return new ImageAnalysis();
    }
  }
}
