package com.ixdarex.forfacebook;

/**
 * The upload photo screen. MainActivity starts it with the action "action_upload_image", which
 * ActivityConversation turns into UploadPhotoFragment.
 */
public class UploadPhoto extends ActivityConversation {
}
