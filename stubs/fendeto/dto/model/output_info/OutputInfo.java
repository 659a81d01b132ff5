// Stands in for the image-recognition client: no service is called, predictions are worked out on the device from the image bytes.
package fendeto.dto.model.output_info;

/**
 * Output settings of a model; the models here have none, so it is only carried as a type.
 */
public final class OutputInfo {
}
