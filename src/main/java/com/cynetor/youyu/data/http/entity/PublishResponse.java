package com.cynetor.youyu.data.http.entity;

/**
 * Result of publishing or updating a post; callers only check it for null.
 */
public class PublishResponse {
}
