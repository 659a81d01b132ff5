// Stands in for the image-recognition client: no service is called, predictions are worked out on the device from the image bytes.
package fendeto.dto.model;

import fendeto.api.ClarifaiClient;

/**
 * The models every client has.
 */
public final class DefaultModels {

  public static final String GENERAL_MODEL_ID = "general";
  public static final String NSFW_MODEL_ID = "nsfw";

  private final ConceptModel generalModel;
  private final ConceptModel nsfwModel;

  public DefaultModels(ClarifaiClient client) {
    generalModel = new AutoValue_ConceptModel(GENERAL_MODEL_ID, "general", null, null, null, null, client);
    nsfwModel = new AutoValue_ConceptModel(NSFW_MODEL_ID, "nsfw", null, null, null, null, client);
  }

  /**
   * Names the colours of an image.
   */
  public ConceptModel generalModel() {
    return generalModel;
  }

  /**
   * Tells whether an image is safe for work.
   */
  public ConceptModel nsfwModel() {
    return nsfwModel;
  }
}
