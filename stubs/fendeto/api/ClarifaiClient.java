// Stands in for the image-recognition client: no service is called, predictions are worked out on the device from the image bytes.
package fendeto.api;

import fendeto.dto.model.DefaultModels;

/**
 * Entry point to the models. Requests run on the calling thread.
 */
public final class ClarifaiClient {

  private DefaultModels defaultModels;

  ClarifaiClient() {
  }

  public synchronized DefaultModels getDefaultModels() {
    if (defaultModels == null) {
      defaultModels = new DefaultModels(this);
    }
    return defaultModels;
  }
}
