/*
 * Declares the back end's REST endpoints as a Retrofit 1 interface, and Retrofit builds an
 * implementation that turns each method into one HTTP call. A method's annotations give the verb,
 * path and headers. @Path and @Query arguments fill the URL, @Body objects are serialized by the
 * configured converter, and the response body is converted into the declared return type. Methods
 * without a callback argument block the calling thread until the response arrives, so they must be
 * called off the Android main thread, which rejects network access. The endpoints cover profile
 * data, documents and folders, memberships, senders, sharing, reminders, procedures, the timeline,
 * devices and OAuth login.
 */
package com.solvanor.pdn.network.client;

import com.solvanor.pdn.data.cgu.CGU;
import com.solvanor.pdn.data.file.FileSelection;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.data.file.document.reminder.Reminder;
import com.solvanor.pdn.data.file.document.reminder.Reminders;
import com.solvanor.pdn.data.file.folder.Folder;
import com.solvanor.pdn.data.file.folder.Folders;
import com.solvanor.pdn.data.membership.Membership;
import com.solvanor.pdn.data.membership.Memberships;
import com.solvanor.pdn.data.procedure.Assets;
import com.solvanor.pdn.data.procedure.Procedure;
import com.solvanor.pdn.data.procedure.ProcedureDocument;
import com.solvanor.pdn.data.procedure.ProcedureShareData;
import com.solvanor.pdn.data.procedure.Procedures;
import com.solvanor.pdn.data.profile.Address;
import com.solvanor.pdn.data.profile.OAuthTokenResult;
import com.solvanor.pdn.data.profile.Profile;
import com.solvanor.pdn.data.profile.ProfileAddresses;
import com.solvanor.pdn.data.profile.ProfileDocuments;
import com.solvanor.pdn.data.profile.ProfileEmail;
import com.solvanor.pdn.data.profile.ProfileEmails;
import com.solvanor.pdn.data.profile.ProfileNotifications;
import com.solvanor.pdn.data.profile.ProfilePhone;
import com.solvanor.pdn.data.profile.ProfilePhones;
import com.solvanor.pdn.data.profile.ProfilePostRegistration;
import com.solvanor.pdn.data.profile.ProfileRegistration;
import com.solvanor.pdn.data.profile.SecretQuestion;
import com.solvanor.pdn.data.profile.SecretQuestions;
import com.solvanor.pdn.data.sender.Categories;
import com.solvanor.pdn.data.sender.Sender;
import com.solvanor.pdn.data.sender.SenderLoginForms;
import com.solvanor.pdn.data.sender.Senders;
import com.solvanor.pdn.data.share.Documents;
import com.solvanor.pdn.data.share.IdSet;
import com.solvanor.pdn.data.share.ShareData;
import com.solvanor.pdn.data.share.WithDocuments;
import com.solvanor.pdn.data.timeline.Timeline;
import com.solvanor.pdn.network.request.impl.credentials.PutPasswordRequest;
import com.solvanor.pdn.network.request.impl.device.DeleteDeviceRequest;
import com.solvanor.pdn.network.request.impl.device.PostDeviceRequest;
import com.solvanor.pdn.network.request.impl.file.document.SearchDocumentsRequest;
import com.solvanor.pdn.network.request.impl.file.folder.AddFolderRequest;
import com.solvanor.pdn.network.request.impl.membership.PostRoutedMembershipRequest;
import com.solvanor.pdn.network.request.impl.procedure.CreateProcedureRequest;
import com.solvanor.pdn.network.request.impl.procedure.RenameProcedureRequest;
import com.solvanor.pdn.network.request.impl.procedure.UpdateProcedureToRequestedStatusRequest;
import com.solvanor.pdn.network.request.impl.profile.DeleteAssetDocumentRequest;
import com.solvanor.pdn.network.request.impl.profile.PostPurchaseTransaction;
import com.solvanor.pdn.network.request.impl.profile.PutProfileLastTosRequest;
import com.solvanor.pdn.network.request.impl.profile.PutProfileNotificationRequest;
import com.solvanor.pdn.network.request.impl.profile.address.ValidateProfileAddressRequest;
import com.solvanor.pdn.network.request.impl.profile.document.GetAssetProfileDocumentsRequest;
import com.solvanor.pdn.network.request.impl.sender.GetSendersRequest;
import com.solvanor.pdn.network.request.impl.timeline.HideTimelineEventRequest;
import com.solvanor.pdn.ui.view.DocumentPreviewView;

import java.util.Map;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Only paths appear here; the host comes from the RestAdapter this interface is created with.
 */
public interface IDigiposteService {

    /**
     * Returns the raw Response, and the caller reads the PNG bytes from its body stream; the
     * isPreview flag is sent as disable_redirect, and size is sent in its string form as the size
     * query parameter.
     */
    @GET("/api/v3/document/{id}/thumbnail")
    @Headers("Accept: image/png")
    Response getDocumentThumbnail(@Path("id") String documentId, @Query("disable_redirect") boolean isPreview, @Query("size") DocumentPreviewView.PreviewSize size);

    /**
     * Phones, emails and addresses share one pattern: GET the list, POST one item, PUT by id to
     * replace it and DELETE by id; add and update return the item as the server sends it back.
     */
    @GET("/api/v3/profile/phones")
    ProfilePhones getProfilePhones();

    @POST("/api/v3/profile/phone")
    ProfilePhone addProfilePhone(@Body ProfilePhone phone);

    @PUT("/api/v3/profile/phone/{phoneId}")
    ProfilePhone updateProfilePhone(@Path("phoneId") String phoneId, @Body ProfilePhone newPhone);

    /**
     * A Void return means no body is converted; the call either completes or throws a
     * RetrofitError on an error status.
     */
    @DELETE("/api/v3/profile/phone/{phoneId}")
    Void removeProfilePhone(@Path("phoneId") String phoneId);

    @GET("/api/v3/profile/emails")
    ProfileEmails getProfileEmails();

    @POST("/api/v3/profile/email")
    ProfileEmail addProfileEmail(@Body ProfileEmail email);

    @PUT("/api/v3/profile/email/{emailId}")
    ProfileEmail updateProfileEmail(@Path("emailId") String emailId, @Body ProfileEmail newEmail);

    @DELETE("/api/v3/profile/email/{emailId}")
    Void removeProfileEmail(@Path("emailId") String emailId);

    @GET("/api/v3/profile/addresses")
    ProfileAddresses getProfileAddresses();

    @POST("/api/v3/profile/address")
    Address addProfileAddress(@Body Address address);

    @PUT("/api/v3/profile/address/{addressId}")
    Address updateProfileAddress(@Path("addressId") String addressId, @Body Address newAddress);

    @DELETE("/api/v3/profile/address/{addressId}")
    Void removeProfileAddress(@Path("addressId") String addressId);

    @GET("/api/v3/profile/notifications")
    ProfileNotifications getProfileNotifications();

    /**
     * The notification type is a path segment, so one method serves every type, and the new
     * setting travels in the body.
     */
    @PUT("/api/v3/profile/notifications/{notificationType}")
    Void updateProfileNotification(@Path("notificationType") String notificationType, @Body PutProfileNotificationRequest.Body body);

    @PUT("/api/v3/profile/last_tos")
    Void updateProfileLastToS(@Body PutProfileLastTosRequest.Body body);

    @GET("/api/v3/profile")
    Profile getProfile();

    /**
     * The map is serialized as the request body, so its keys and values become the posted fields.
     */
    @POST("/api/v3/collected_membership")
    Membership addCollectedMembership(@Body Map<String, String> params);

    @GET("/api/v3/memberships")
    Memberships getMemberships();

    @GET("/api/v3/profile/avatar")
    Response getProfileAvatar();

    @DELETE("/api/v3/profile/avatar")
    Void deleteProfileAvatar();

    @GET("/api/v3/credentials/questions")
    SecretQuestions getSecretQuestions();

    /**
     * Login and email both become path segments; Retrofit encodes path values by default, so
     * characters such as '@' or '/' don't split the path.
     */
    @GET("/api/v3/credentials/{login}/{email}/question")
    SecretQuestion getSecretQuestion(@Path("login") String login, @Path("email") String email);

    @POST("/api/v3/membership/{id}/collect")
    Membership forceToRefreshCollectedDocument(@Path("id") String membershipId);

    @GET("/api/v3/document/{id}")
    Document getDocument(@Path("id") String document_id);

    /**
     * favoriteStatus is sent as the literal path segment "true" or "false".
     */
    @PUT("/api/v3/document/{documentId}/favorite_status/{favoriteStatus}")
    Document changeFavoriteStatus(@Path("documentId") String addressId, @Path("favoriteStatus") boolean favoriteStatus);

    /**
     * Five overloads share this endpoint and the max_results=10000 query written into the path;
     * Java picks the overload by the class of the body, so the search kinds differ only in the
     * JSON sent.
     */
    @POST("/api/v3/documents/search?max_results=10000")
    com.solvanor.pdn.data.file.document.Documents searchDocuments(@Body SearchDocumentsRequest.SearchTerm searchTerm);
    @POST("/api/v3/documents/search?max_results=10000")
    com.solvanor.pdn.data.file.document.Documents searchDocuments(@Body SearchDocumentsRequest.Favorite favorite);
    @POST("/api/v3/documents/search?max_results=10000")
    com.solvanor.pdn.data.file.document.Documents searchDocuments(@Body SearchDocumentsRequest.Sender sender);
    @POST("/api/v3/documents/search?max_results=10000")
    com.solvanor.pdn.data.file.document.Documents searchDocuments(@Body SearchDocumentsRequest.Folder folder);
    @POST("/api/v3/documents/search?max_results=10000")
    com.solvanor.pdn.data.file.document.Documents searchDocuments(@Body SearchDocumentsRequest.UserRemoval userRemoval);

    @POST("/api/v3/document/{documentId}/verify")
    Document verifyDocument(@Path("documentId") String documentId);

    @GET("/api/v3/membership/{id}")
    Membership getMembership(@Path("id") String id);

    /**
     * Replaces the membership's login data with the given key/value map, sent as the body.
     */
    @PUT("/api/v3/membership/{id}/login/data")
    Void updateMembership(@Path("id") String id, @Body Map<String, String> params);

    /**
     * The new inbox folder goes in the value query parameter, not in a body.
     */
    @PUT("/api/v3/membership/{id}/inbox_folder")
    Void putMembershipInboxFolder(@Path("id") String id, @Query("value") String inboxFolder);

    @DELETE("/api/v3/membership/{id}")
    Void deleteMembership(@Path("id") String id);

    @POST("/api/v3/membership")
    Membership addRoutedMembership(@Body PostRoutedMembershipRequest.RoutedMembership routedMembership);

    @GET("/api/v3/senders/categories")
    Categories getCategories();

    /**
     * A POST returns the sender list here, with the filter sent in the body and max_results=10000
     * fixed in the path.
     */
    @POST("/api/v3/senders?max_results=10000")
    Senders getSenders(@Body GetSendersRequest.Body senderRequestData);

    @POST("/api/v3/profile/offer")
    Void postPurchaseTransaction(@Body PostPurchaseTransaction.PurchaseTransaction purchaseTransaction);

    /**
     * One endpoint with three overloads: by page index, newer than sinceId, or up to maxId limited
     * to maxResults; each overload sends only its own query parameters.
     */
    @GET("/api/v3/timeline")
    Timeline getTimeline(@Query("index") int index);

    @GET("/api/v3/timeline")
    Timeline getTimeline(@Query("since_id") String sinceId);

    @GET("/api/v3/timeline")
    Timeline getTimeline(@Query("max_id") String maxId, @Query("max_results") int maxResults);

    /**
     * Same path as updateDevice; the override header asks the server to treat this POST as a
     * delete, so the request can still carry a body.
     */
    @POST("/api/v3/device")
    @Headers("X-HTTP-Method-Override: DELETE")
    Void deleteDevice(@Body DeleteDeviceRequest.Body body);

    @POST("/api/v3/device")
    Void updateDevice(@Body PostDeviceRequest.Body body);

    @GET("/api/v3/folders/trash")
    Folders getTrashFolders();

    @GET("/api/v3/folders/safe")
    Folders getSafeFolders();

    /**
     * grant_type, username and password are form-encoded into the body, and the token endpoint's
     * reply is converted into OAuthTokenResult.
     */
    @FormUrlEncoded
    @POST("/oauth/token")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    OAuthTokenResult login(@Field("grant_type") String grantType, @Field("username") String username, @Field("password") String password);

    /**
     * Same token endpoint, but only grant_type is sent, with no username or password.
     */
    @FormUrlEncoded
    @POST("/oauth/token")
    @Headers("Content-Type: application/x-www-form-urlencoded")
    OAuthTokenResult loginAnonymous(@Field("grant_type") String grantType);

    @POST("/api/v3/profile/logout")
    Void logout();

    @GET("/api/v3/sender/pid/{pid}")
    Sender getSender(@Path("pid") String pid);

    @GET("/api/v3/sender/collected/pid/{pid}/login_form")
    SenderLoginForms getSenderLoginForms(@Path("pid") String pid);

    @GET("/api/v3/cgu")
    CGU getCGU();

    @GET("/api/v3/shares/with_documents")
    WithDocuments getWithDocuments();

    /**
     * This Documents is the share type imported above, unlike the file.document.Documents returned
     * by searchDocuments, which must be written fully qualified because both share the simple
     * name.
     */
    @GET("/api/v3/share/{shareId}/documents")
    Documents getDocuments(@Path("shareId") String shareId);

    @POST("/api/v3/share")
    ShareData addShare(@Body ShareData shareData);

    @GET("/api/v3/share/{shareId}")
    ShareData getShareData(@Path("shareId") String shareId);

    @PUT("/api/v3/share/{shareId}")
    Void updateShare(@Path("shareId") String shareId, @Body ShareData shareData);

    @DELETE("/api/v3/share/{shareId}")
    Void deleteShare(@Path("shareId") String shareId);

    /**
     * The ids in the IdSet body are added to the existing share named in the path.
     */
    @PUT("/api/v3/share/{shareId}/documents")
    Void addDocumentsToShare(@Path("shareId") String shareId, @Body IdSet idSet);

    @PUT("/api/v3/credentials/raw_password")
    Void changePassword(@Body PutPasswordRequest.Body body);

    /**
     * Only the login is sent, as a path segment; there is no body.
     */
    @PUT("/api/v3/credentials/{login}/email_reset_credentials")
    Void resetCredentials(@Path("login") String login);

    @PUT("/api/v3/timeline/{eventId}")
    Void hideEventTimeline(@Path("eventId") String eventId, @Body HideTimelineEventRequest.TimelineVisibilityInput body);

    @GET("/api/v3/sender/pid/{pid}/search")
    Sender searchRHSender(@Path("pid") String pid);

    @GET("/api/v3/document/{documentId}/reminders")
    Reminders getRemindersDocument(@Path("documentId") String documentId);

    @POST("/api/v3/document/{documentId}/reminder")
    Reminder addReminderDocument(@Path("documentId") String documentId, @Body Reminder reminder);

    @PUT("/api/v3/reminder/{reminderId}")
    Reminder updateReminder(@Path("reminderId") String reminderId, @Body Reminder reminder);

    @DELETE("/api/v3/reminder/{reminderId}")
    Void deleteReminder(@Path("reminderId") String reminderId);

    @GET("/api/v3/procedure/{procedureId}/reminders")
    Reminders getRemindersProcedure(@Path("procedureId") String id);

    @POST("/api/v3/procedure/{procedureId}/reminder")
    Reminder addReminderProcedure(@Path("procedureId") String id, @Body Reminder reminder);

    /**
     * The address id picks the address, and the body carries the validation data;
     * sendAddressCodeAgain calls the sibling renew_validation_letter path with no body.
     */
    @POST("/api/v3/profile/address/{addressId}/validate")
    Address validateProfileAddress(@Path("addressId") String addressId, @Body ValidateProfileAddressRequest.AddressValidation addressValidation);

    @POST("/api/v3/profile/address/{addressId}/renew_validation_letter")
    Address sendAddressCodeAgain(@Path("addressId") String addressId);

    @GET("/api/v3/procedures")
    Procedures getProcedures();

    /**
     * createProcedure posts a body to procedures/init, while initProcedure puts the procedure pid
     * in the path and sends no body.
     */
    @POST("/api/v3/procedures/init")
    Procedure createProcedure(@Body CreateProcedureRequest.Body body);

    @POST("/api/v3/procedures/{procedurePid}/init")
    Procedure initProcedure(@Path("procedurePid") String procedurePid);

    @GET("/api/v3/procedure/user/{userProcedureId}")
    Procedure getProcedure(@Path("userProcedureId") String id);

    @PUT("/api/v3/procedure/user/{userProcedureId}/")
    Procedure updateProcedure(@Path("userProcedureId") String id, @Body UpdateProcedureToRequestedStatusRequest.RequestedProcedureStatus requestedProcedureStatus);

    @POST("/api/v3/procedure/user/{userProcedureId}/rename")
    Procedure renameProcedure(@Path("userProcedureId") String id, @Body RenameProcedureRequest.Body body);

    /**
     * The new name is a path segment that Retrofit encodes, so spaces or slashes in it don't break
     * the URL; renameDocument works the same way.
     */
    @PUT("/api/v3/folder/{folderId}/rename/{newFolderName}")
    Folder renameFolder(@Path("folderId") String folderId, @Path("newFolderName") String newFolderName);

    /**
     * Both folder-creation methods post to one path and differ only in the body class, without or
     * with a parent.
     */
    @POST("/api/v3/folder")
    Folder addFolder(@Body AddFolderRequest.NewFolder newFolder);

    @POST("/api/v3/folder")
    Folder addFolderWithParent(@Body AddFolderRequest.NewFolderWithParent newFolder);

    /**
     * Each multi-file operation takes a MultiFile selection and returns a MultiFileResponse;
     * moving to the trash adds a check query flag.
     */
    @POST("/api/v3/file/tree/delete")
    FileSelection.MultiFileResponse deleteMultiFile(@Body FileSelection.MultiFile multiFile);

    @POST("/api/v3/file/tree/trash")
    FileSelection.MultiFileResponse moveMultiFileToTrash(@Body FileSelection.MultiFile multiFile, @Query("check") boolean check);

    @PUT("/api/v3/file/tree/move")
    FileSelection.MultiFileResponse moveMultiFile(@Body FileSelection.MultiFile multiFile);

    /**
     * Adds the destination as the to query parameter; the one-argument overload sends no to
     * parameter.
     */
    @PUT("/api/v3/file/tree/move")
    FileSelection.MultiFileResponse moveMultiFile(@Body FileSelection.MultiFile multiFile, @Query("to") String folderTo);
    
    @POST("/api/v3/file/tree/restore")
    FileSelection.MultiFileResponse restoreMultiFile(@Body FileSelection.MultiFile multiFile);

    @PUT("/api/v3/document/{documentId}/rename/{newDocumentName}")
    Document renameDocument(@Path("documentId") String documentId, @Path("newDocumentName") String newDocumentName);

    @GET("/api/v3/profile/documents")
    Assets getProfileDocuments();

    @POST("/api/v3/procedure/user/{userProcedureId}/share")
    ShareData addShareProcedure(@Path("userProcedureId") String id, @Body ProcedureShareData body);

    @GET("/api/v3/procedure/user/{userProcedureId}/share")
    ShareData getShareProcedure(@Path("userProcedureId") String id);

    @POST("/api/v3/profile/documents/add-document")
    Assets addProfileDocument(@Body ProfileDocuments profileDocuments);

    @POST("/api/v3/procedure/user/{userProcedureId}/add-document")
    Procedure addDocumentsToProcedure(@Path("userProcedureId") String id, @Body ProcedureDocument body);

    @POST("/api/v3/procedure/user/{userProcedureId}/delete-document")
    Void deleteProcedureDocument(@Path("userProcedureId") String id, @Body DeleteAssetDocumentRequest.ProcedureRemoveDocument procedureRemoveDocument);

    @DELETE("/api/v3/procedure/user/{userProcedureId}")
    Void deleteProcedure(@Path("userProcedureId") String id);

    @POST("/api/v3/user/with_raw_password")
    ProfilePostRegistration addProfileRegistration(@Body ProfileRegistration profileRegistration);

    /**
     * A delete sent as a POST with the override header, so the document ids can travel in the
     * body.
     */
    @Headers("X-HTTP-Method-Override: DELETE")
    @POST("/api/v3/profile/documents")
    Void deleteUserProfileDocumentIds(@Body DeleteAssetDocumentRequest.ProfileDocumentRemoveDocuments profileRemoveDocuments);

    /**
     * The nature pid in the path picks which profile documents come back, converted into a type
     * nested in the request class.
     */
    @GET("/api/v3/profile/nature/{naturePid}/documents")
    GetAssetProfileDocumentsRequest.NatureAssetDocuments getAssetProfileDocuments(@Path("naturePid") String naturePid);

}
