/*
 * Final color model that hands all seven properties to its superclass constructor and redefines
 * equality over just id, modelVersion and client. Two ColorModel values that differ only in name,
 * creation date, app ID or output info are therefore equal.
 */
package clarifai2.dto.model;

import clarifai2.api.ClarifaiClient;
import clarifai2.dto.model.output_info.OutputInfo;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

final class AutoValue_ColorModel extends $AutoValue_ColorModel {

  AutoValue_ColorModel(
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

  /**
   * Final and accessor-based, so any ColorModel can be compared. Each of the three properties
   * matches when both are null or equal.
   */
  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ColorModel) {
      ColorModel that = (ColorModel) o;
      return (this.id() == null ? that.id() == null : this.id().equals(that.id()))
           && (this.modelVersion() == null ? that.modelVersion() == null : this.modelVersion().equals(that.modelVersion()))
           && (this.client() == null ? that.client() == null : this.client().equals(that.client()));
    }
    return false;
  }

  /**
   * Multiplies by 1000003 and XORs in the hashes of only id, modelVersion and client, with null
   * giving 0.
   */
  @Override
  public final int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= (id() == null) ? 0 : id().hashCode();
    h *= 1000003;
    h ^= (modelVersion() == null) ? 0 : modelVersion().hashCode();
    h *= 1000003;
    h ^= (client() == null) ? 0 : client().hashCode();
    return h;
  }

}
