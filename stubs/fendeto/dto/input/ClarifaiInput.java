// Stands in for the image-recognition client: no service is called, predictions are worked out on the device from the image bytes.
package fendeto.dto.input;

/**
 * One input of a predict request.
 */
public final class ClarifaiInput {

  private final ClarifaiImage image;

  private ClarifaiInput(ClarifaiImage image) {
    this.image = image;
  }

  public static ClarifaiInput forImage(ClarifaiImage image) {
    return new ClarifaiInput(image);
  }

  public ClarifaiImage image() {
    return image;
  }
}
