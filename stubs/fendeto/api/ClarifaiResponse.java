// Stands in for the image-recognition client: no service is called, predictions are worked out on the device from the image bytes.
package fendeto.api;

/**
 * Result of a request: get() holds the value only when isSuccessful() is true.
 */
public final class ClarifaiResponse<T> {

  private final boolean successful;
  private final T value;

  private ClarifaiResponse(boolean successful, T value) {
    this.successful = successful;
    this.value = value;
  }

  static <T> ClarifaiResponse<T> success(T value) {
    return new ClarifaiResponse<>(true, value);
  }

  static <T> ClarifaiResponse<T> failure() {
    return new ClarifaiResponse<>(false, null);
  }

  public boolean isSuccessful() {
    return successful;
  }

  public T get() {
    return value;
  }
}
