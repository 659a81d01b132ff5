// Stands in for the image-recognition client: no service is called, predictions are worked out on the device from the image bytes.
package fendeto.dto.model;

import fendeto.api.ClarifaiClient;
import fendeto.dto.model.output_info.OutputInfo;

import java.util.Date;

/**
 * Model whose properties are read through createdAt(), appID(), modelVersion(), outputInfo()
 * and client().
 */
public abstract class ColorModel extends Model {

  abstract Date createdAt();

  abstract String appID();

  abstract ModelVersion modelVersion();

  abstract OutputInfo outputInfo();

  abstract ClarifaiClient client();
}
