/*
 * Carries an embedding model's id, name, creation date, app id, model version, output info and
 * client. id and client must be non-null; the other five may be null. Values are set through the
 * Builder's chained setters. build() checks the required pair and hands all seven to the
 * AutoValue_EmbeddingModel constructor, whose call reaches the checks in this class. equals,
 * hashCode and toString share the same field set.
 */
package clarifai2.dto.model;

import clarifai2.api.ClarifaiClient;
import clarifai2.dto.model.output_info.OutputInfo;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Abstract, so it is instantiated only through a subclass such as the one build() creates; its
 * fields are final.
 */
abstract class $AutoValue_EmbeddingModel extends EmbeddingModel {
    private final String id;
    private final String name;
    private final Date _createdAt;
    private final String _appID;
    private final ModelVersion _modelVersion;
    private final OutputInfo _outputInfo;
    private final ClarifaiClient client;
    
    /**
     * A null id or client throws NullPointerException, so an instance is never created with either
     * missing; the nullable five are stored unchanged.
     */
    $AutoValue_EmbeddingModel(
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

    @NotNull
    @Override
    public String id() {
        return id;
    }

    @Nullable
    @Override
    public String name() {
        return name;
    }

    /**
     * a() through e() return, in order, the stored creation date, app id, model version, output
     * info and client.
     */
    @Nullable
    @Override
    Date a() {
        return _createdAt;
    }

    @Nullable
    @Override
    String b() {
        return _appID;
    }

    @Nullable
    @Override
    ModelVersion c() {
        return _modelVersion;
    }

    @Nullable
    @Override
    OutputInfo d() {
        return _outputInfo;
    }

    @NotNull
    @Override
    ClarifaiClient e() {
        return client;
    }

    /**
     * Includes every field in declaration order, with nulls printed as "null".
     */
    @Override
    public String toString() {
        return "EmbeddingModel{"
             + "id=" + id + ", "
             + "name=" + name + ", "
             + "_createdAt=" + _createdAt + ", "
             + "_appID=" + _appID + ", "
             + "_modelVersion=" + _modelVersion + ", "
             + "_outputInfo=" + _outputInfo + ", "
             + "client=" + client
            + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any EmbeddingModel qualifies, and the other object is read only through accessors, so
        // equality depends on values rather than the concrete class.
        if (o instanceof EmbeddingModel) {
            EmbeddingModel that = (EmbeddingModel) o;
            // id and client are compared directly because they can't be null; the optional fields
            // count as equal when both are null or equals returns true.
            return (this.id.equals(that.id()))
             && ((this.name == null) ? (that.name() == null) : this.name.equals(that.name()))
             && ((this._createdAt == null) ? (that.a() == null) : this._createdAt.equals(that.a()))
             && ((this._appID == null) ? (that.b() == null) : this._appID.equals(that.b()))
             && ((this._modelVersion == null) ? (that.c() == null) : this._modelVersion.equals(that.c()))
             && ((this._outputInfo == null) ? (that.d() == null) : this._outputInfo.equals(that.d()))
             && (this.client.equals(that.e()));
        }
        return false;
    }

    /**
     * Covers exactly the fields equals compares, keeping equal objects' hashes equal; each field
     * is mixed in by multiplying by 1000003 and then xoring, with silent int overflow.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        // Worked case: id "a" has hashCode 97, so h becomes 1000003 and then 1000003 ^ 97 =
        // 999970. A null field adds an xor with 0 after its multiply.
        h ^= this.id.hashCode();
        h *= 1000003;
        h ^= (name == null) ? 0 : this.name.hashCode();
        h *= 1000003;
        h ^= (_createdAt == null) ? 0 : this._createdAt.hashCode();
        h *= 1000003;
        h ^= (_appID == null) ? 0 : this._appID.hashCode();
        h *= 1000003;
        h ^= (_modelVersion == null) ? 0 : this._modelVersion.hashCode();
        h *= 1000003;
        h ^= (_outputInfo == null) ? 0 : this._outputInfo.hashCode();
        h *= 1000003;
        h ^= this.client.hashCode();
        return h;
    }

    /**
     * The setters only store and return this, so a null id or client is accepted here and caught
     * only in build().
     */
    static final class Builder implements EmbeddingModel.Builder {
        private String id;
        private String name;
        private Date _createdAt;
        private String _appID;
        private ModelVersion _modelVersion;
        private OutputInfo _outputInfo;
        private ClarifaiClient client;
        @Override
        public EmbeddingModel.Builder id(String id) {
            this.id = id;
            return this;
        }
        @Override
        public EmbeddingModel.Builder name(@Nullable String name) {
            this.name = name;
            return this;
        }
        @Override
        public EmbeddingModel.Builder _createdAt(@Nullable Date _createdAt) {
            this._createdAt = _createdAt;
            return this;
        }
        @Override
        public EmbeddingModel.Builder _appID(@Nullable String _appID) {
            this._appID = _appID;
            return this;
        }
        @Override
        public EmbeddingModel.Builder _modelVersion(@Nullable ModelVersion _modelVersion) {
            this._modelVersion = _modelVersion;
            return this;
        }
        @Override
        public EmbeddingModel.Builder _outputInfo(@Nullable OutputInfo _outputInfo) {
            this._outputInfo = _outputInfo;
            return this;
        }
        @Override
        public EmbeddingModel.Builder client(ClarifaiClient client) {
            this.client = client;
            return this;
        }
        @Override
        public EmbeddingModel build() {
            // Each absent required field appends a space and its name; with only id missing the
            // message becomes "Missing required properties: id".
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
            // Any optional field never set is passed as null, which the constructor allows.
            return new AutoValue_EmbeddingModel(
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
