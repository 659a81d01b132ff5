// Stands in for the image-recognition client: no service is called, predictions are worked out on the device from the image bytes.
package fendeto.dto.model;

/**
 * Base of the models: every model has an id and may have a name.
 */
public abstract class Model {

  public abstract String id();

  public abstract String name();
}
