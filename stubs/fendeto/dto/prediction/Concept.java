// Stands in for the image-recognition client: no service is called, predictions are worked out on the device from the image bytes.
package fendeto.dto.prediction;

/**
 * A named concept and its score from 0 to 1.
 */
public final class Concept {

  private final String name;
  private final float value;

  public Concept(String name, float value) {
    this.name = name;
    this.value = value;
  }

  public String name() {
    return name;
  }

  public float value() {
    return value;
  }
}
