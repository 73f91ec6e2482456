/*
 * Lists the callbacks a chat screen view implements on top of BaseViewOperations: empty-state and
 * presence indicators, send controls, message list updates, media and document pickers, and video
 * playback. Only declarations appear here, so the order and timing of calls are set by whatever
 * code drives the view.
 */
package com.normevo.whispering.fragments.buddy.chat;

import com.kbeanie.multipicker.api.entity.ChosenVideo;
import com.normevo.whispering.fragments.abstracts.BaseViewOperations;
import com.normevo.whispering.model.ImageInfo;
import com.normevo.whispering.model.chat.MessageResponse;

import java.io.File;
import java.util.ArrayList;

public interface ChatVOperations extends BaseViewOperations {

    void showEmptyChat(String text);

    void hideEmptyChat();

    void showOnline();

    void showTyping(String name);

    void showOffline();

    void hideTyping();

    void showChatTitle(String title);

    void disableSendMessage();

    void disableGroupChat();

    void enableSendMessageButton();

    void clearChatBox();

    void showChat(ArrayList<MessageResponse> lstMessages);

    void showGallery();

    void showCameraDialog();

    void showPicker();

    void hidePicker();

    void notifyChatUpdate(int type);

    void showPicture(ImageInfo imageInfo);

    void showDocumentPicker();

    void showDocument(String path);

    void showVideoGallery();

    void showVideoFromCamera();

    /**
     * This method and the two after it each take a single MessageResponse, unlike showChat, which
     * takes the whole list.
     */
    void showSingleMessage(MessageResponse mRes);

    void deleteMessage(MessageResponse mRes);

    void updateStatus(MessageResponse mRes);

    void scrollTo(int position);

    /**
     * Receives a list position together with the MessageResponse for that position.
     */
    void updateTempMessage(int pos, MessageResponse messageResponse);

    /**
     * Passes the resulting File along with the ChosenVideo from the multipicker library it came
     * from.
     */
    void onVideoCompressed(File file, ChosenVideo videoMedia);

    void notifyAtLast();

    void playVideo(String urlPath);

    void dismissPopUp();
}
