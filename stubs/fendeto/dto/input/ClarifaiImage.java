// Stands in for the image-recognition client: no service is called, predictions are worked out on the device from the image bytes.
package fendeto.dto.input;

/**
 * An image given as its encoded bytes (PNG, JPEG, ...).
 */
public final class ClarifaiImage {

  private final byte[] bytes;

  private ClarifaiImage(byte[] bytes) {
    this.bytes = bytes;
  }

  public static ClarifaiImage of(byte[] bytes) {
    return new ClarifaiImage(bytes);
  }

  public byte[] bytes() {
    return bytes;
  }
}
