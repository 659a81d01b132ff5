// Stands in for the image-recognition client: no service is called, predictions are worked out on the device from the image bytes.
package fendeto.dto.model;

import fendeto.api.ClarifaiClient;
import fendeto.dto.model.output_info.OutputInfo;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Final concrete class; equality and hashing are those of $AutoValue_FaceDetectionModel.
 */
final class AutoValue_FaceDetectionModel extends $AutoValue_FaceDetectionModel {

  AutoValue_FaceDetectionModel(
      @NotNull String id,
      @Nullable String name,
      @Nullable Date _createdAt,
      @Nullable String _appID,
      @Nullable ModelVersion _modelVersion,
      @Nullable OutputInfo _outputInfo,
      @NotNull ClarifaiClient client) {
    super(
        id,
        name,
        _createdAt,
        _appID,
        _modelVersion,
        _outputInfo,
        client);
  }
}
