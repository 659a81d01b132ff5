/*
 * Holds one focus model's seven properties as an immutable value. The constructor stores them, the
 * accessors return them, and toString, equals and hashCode are built from the same fields. Only id
 * and client are required; the other five may be null. The nested Builder gathers values through
 * chained setters, and build() checks the two required ones before calling the
 * AutoValue_FocusModel constructor.
 */
package clarifai2.dto.model;

import clarifai2.api.ClarifaiClient;
import clarifai2.dto.model.output_info.OutputInfo;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

abstract class $AutoValue_FocusModel extends FocusModel {

  private final String id;
  private final String name;
  private final Date _createdAt;
  private final String _appID;
  private final ModelVersion _modelVersion;
  private final OutputInfo _outputInfo;
  private final ClarifaiClient client;

  /**
   * The id check runs before anything is stored and the client check runs after the nullable
   * fields. Either throw leaves no usable object, so when both are null the caller sees "Null id".
   */
  $AutoValue_FocusModel(
      String id,
      @Nullable String name,
      @Nullable Date _createdAt,
      @Nullable String _appID,
      @Nullable ModelVersion _modelVersion,
      @Nullable OutputInfo _outputInfo,
      ClarifaiClient client) {
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    this.name = name;
    this._createdAt = _createdAt;
    this._appID = _appID;
    this._modelVersion = _modelVersion;
    this._outputInfo = _outputInfo;
    if (client == null) {
      throw new NullPointerException("Null client");
    }
    this.client = client;
  }

  @Override
  @NotNull
  public String id() {
    return id;
  }

  @Nullable
  @Override
  public String name() {
    return name;
  }

  /**
   * Package-private, like the next four accessors, so only code in this package can read these
   * values.
   */
  @Nullable
  @Override
  Date createdAt() {
    return _createdAt;
  }

  @Nullable
  @Override
  String appID() {
    return _appID;
  }

  @Nullable
  @Override
  ModelVersion modelVersion() {
    return _modelVersion;
  }

  @Nullable
  @Override
  OutputInfo outputInfo() {
    return _outputInfo;
  }

  @NotNull
  @Override
  ClarifaiClient client() {
    return client;
  }

  /**
   * Builds the text by string concatenation, so a null nullable field prints as null and the
   * client is shown through its own toString.
   */
  @Override
  public String toString() {
    return "FocusModel{"
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "_createdAt=" + _createdAt + ", "
        + "_appID=" + _appID + ", "
        + "_modelVersion=" + _modelVersion + ", "
        + "_outputInfo=" + _outputInfo + ", "
        + "client=" + client
        + "}";
  }

  /**
   * Accepts any FocusModel, not only this class, by reading the other side through its accessors.
   * Nullable fields match when both are null. Id and client are compared directly because the
   * constructor rejects null for them.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FocusModel) {
      FocusModel that = (FocusModel) o;
      return (this.id.equals(that.id()))
           && (this.name == null ? that.name() == null : this.name.equals(that.name()))
           && (this._createdAt == null ? that.createdAt() == null : this._createdAt.equals(that.createdAt()))
           && (this._appID == null ? that.appID() == null : this._appID.equals(that.appID()))
           && (this._modelVersion == null ? that.modelVersion() == null : this._modelVersion.equals(that.modelVersion()))
           && (this._outputInfo == null ? that.outputInfo() == null : this._outputInfo.equals(that.outputInfo()))
           && (this.client.equals(that.client()));
    }
    return false;
  }

  /**
   * Starts at 1, then for each field in declaration order multiplies by 1000003 and XORs in that
   * field's hash, with null giving 0; int overflow wraps. For an id of "a" (hash 97) the first
   * step gives 1000003 ^ 97 = 999970.
   */
  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= (name == null) ? 0 : name.hashCode();
    h *= 1000003;
    h ^= (_createdAt == null) ? 0 : _createdAt.hashCode();
    h *= 1000003;
    h ^= (_appID == null) ? 0 : _appID.hashCode();
    h *= 1000003;
    h ^= (_modelVersion == null) ? 0 : _modelVersion.hashCode();
    h *= 1000003;
    h ^= (_outputInfo == null) ? 0 : _outputInfo.hashCode();
    h *= 1000003;
    h ^= client.hashCode();
    return h;
  }

  /**
   * Every field starts null, and the setters only store a value and return this for chaining.
   * Nothing is checked until build().
   */
  static final class Builder implements FocusModel.Builder {
    private String id;
    private String name;
    private Date _createdAt;
    private String _appID;
    private ModelVersion _modelVersion;
    private OutputInfo _outputInfo;
    private ClarifaiClient client;
    Builder() {
    }
    @Override
    public FocusModel.Builder id(String id) {
      this.id = id;
      return this;
    }
    @Override
    public FocusModel.Builder name(@Nullable String name) {
      this.name = name;
      return this;
    }
    @Override
    public FocusModel.Builder _createdAt(@Nullable Date _createdAt) {
      this._createdAt = _createdAt;
      return this;
    }
    @Override
    public FocusModel.Builder _appID(@Nullable String _appID) {
      this._appID = _appID;
      return this;
    }
    @Override
    public FocusModel.Builder _modelVersion(@Nullable ModelVersion _modelVersion) {
      this._modelVersion = _modelVersion;
      return this;
    }
    @Override
    public FocusModel.Builder _outputInfo(@Nullable OutputInfo _outputInfo) {
      this._outputInfo = _outputInfo;
      return this;
    }
    @Override
    public FocusModel.Builder client(ClarifaiClient client) {
      this.client = client;
      return this;
    }
    /**
     * Lists the missing required properties in a fixed order, so with neither set the message is
     * "Missing required properties: id client". Each call makes a new instance from the current
     * values, so one builder can produce several models.
     */
    @Override
    public FocusModel build() {
      String missing = "";
      if (id == null) {
        missing += " id";
      }
      if (client == null) {
        missing += " client";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_FocusModel(
          this.id,
          this.name,
          this._createdAt,
          this._appID,
          this._modelVersion,
          this._outputInfo,
          this.client);
    }
  }

}
