// Stands in for the image-recognition client: no service is called, predictions are worked out on the device from the image bytes.
package fendeto.dto.model;

import fendeto.api.ClarifaiClient;
import fendeto.dto.model.output_info.OutputInfo;

import java.util.Date;

import org.jetbrains.annotations.Nullable;

/**
 * Model whose properties are read through createdAt(), appID(), modelVersion(), outputInfo()
 * and client().
 */
public abstract class UnknownModel extends Model {

  abstract Date createdAt();

  abstract String appID();

  abstract ModelVersion modelVersion();

  abstract OutputInfo outputInfo();

  abstract ClarifaiClient client();

  interface Builder {
    Builder id(String id);

    Builder name(@Nullable String name);

    Builder _createdAt(@Nullable Date _createdAt);

    Builder _appID(@Nullable String _appID);

    Builder _modelVersion(@Nullable ModelVersion _modelVersion);

    Builder _outputInfo(@Nullable OutputInfo _outputInfo);

    Builder client(ClarifaiClient client);

    UnknownModel build();
  }
}
