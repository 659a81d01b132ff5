// Stands in for the image-recognition client: no service is called, predictions are worked out on the device from the image bytes.
package fendeto.api;

/**
 * Builds a client. Nothing is sent anywhere, so any api key is accepted.
 */
public final class ClarifaiBuilder {

  public ClarifaiBuilder(String apiKey) {
  }

  public ClarifaiClient buildSync() {
    return new ClarifaiClient();
  }
}
