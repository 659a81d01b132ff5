// Stand-in for Fabric's Kit: a tool that Fabric.with sets up.
package io.fabric.sdk.android;

public abstract class Kit {
}
