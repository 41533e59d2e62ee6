/*
 * A single shared instance holds the bucket that setBucket writes. Until setBucket is called, the
 * id is 0, the value is empty and restricted is false. getBucketId is static but reads the same
 * instance.
 */
package com.obraren.tool.bucket;

/**
 * The user's A/B bucket (id and value) and whether the bucket restricts the activation flow.
 */
public class BucketManager {
    private static final BucketManager INSTANCE = new BucketManager();

    private int bucketId;
    private String bucketValue = "";
    private boolean restricted;

    public static BucketManager getInstance() {
        return INSTANCE;
    }

    public static int getBucketId() {
        return INSTANCE.bucketId;
    }

    public String getBucketValue() {
        return bucketValue;
    }

    public boolean isRestricted() {
        return restricted;
    }

    public void setBucket(int id, String value, boolean restricted) {
        this.bucketId = id;
        this.bucketValue = value;
        this.restricted = restricted;
    }
}
