// Stands in for the image-recognition client: no service is called, predictions are worked out on the device from the image bytes.
package fendeto.dto.model.output;

import java.util.List;

/**
 * The predictions for one input, best first.
 */
public final class ClarifaiOutput<PREDICTION> {

  private final List<PREDICTION> data;

  public ClarifaiOutput(List<PREDICTION> data) {
    this.data = data;
  }

  public List<PREDICTION> data() {
    return data;
  }
}
