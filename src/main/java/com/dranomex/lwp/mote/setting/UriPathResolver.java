/*
 * Turns a content or file Uri picked by the user into a file-system path, or returns null when it
 * cannot. getPath first branches on document Uris from the external storage, downloads and media
 * providers, then falls back to plain file and content schemes. Each provider branch either builds
 * the path from the document id or looks it up through queryDataColumn. isImageFile separately
 * checks a path's extension.
 */
package com.dranomex.lwp.mote.setting;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.Locale;

public class UriPathResolver {
	private Context context;
	public UriPathResolver(Context ctxt){
		this.context = ctxt;
	}
	
	/**
	 * Reads the _data column of the first matching row. It returns null when the query yields no
	 * cursor or no rows, and the finally block closes the cursor on every path, including the
	 * early returns.
	 */
	private String queryDataColumn(Uri uri,String selection,String[] args){
		Cursor cursor = null;
		String column = "_data";
		String[] projection = {
		        column
		    };
		try{
			cursor = context.getContentResolver().query(uri,projection,selection,args,null);
			if (cursor == null) return null;
		    if( cursor.moveToFirst()){
		    	int columnIndex = cursor.getColumnIndexOrThrow(column);
			    return cursor.getString(columnIndex);		    	
		    }
		    return null;
		} finally {
	        if (cursor != null)
	            cursor.close();
	    }
	}
	
	/**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is ExternalStorageProvider.
     */
    private boolean isExternalStorageDocument(Uri uri) {
        return uri.getAuthority().equals("com.android.externalstorage.documents");
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is DownloadsProvider.
     */
    private boolean isDownloadsDocument(Uri uri) {
        return uri.getAuthority().equals("com.android.providers.downloads.documents");
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    private boolean isMediaDocument(Uri uri) {
        return uri.getAuthority().equals("com.android.providers.media.documents");
    }
    
    @SuppressLint("NewApi")
	public String getPath(Uri uri){
    	// Document Uris exist only from KitKat on, so older devices skip straight to the scheme
    	// checks.
    	final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    	String path = null;
    	
    	if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
    		if (isExternalStorageDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                // For a document id of "primary:Pictures/bg.jpg", split gives type "primary", and
                // the path becomes the external storage directory plus "/Pictures/bg.jpg". Any
                // other volume type leaves path null.
                final String[] split = docId.split(":");
                final String type = split[0];

                if ("primary".equalsIgnoreCase(type)) {
                    path = Environment.getExternalStorageDirectory() + "/" + split[1];
                }

            } else if(isDownloadsDocument(uri)){
            	final String id = DocumentsContract.getDocumentId(uri);
                // Newer versions give "raw:" and the path, or other ids that are not numbers.
                if (id.startsWith("raw:")) {
                    path = id.substring(4);
                } else if (TextUtils.isDigitsOnly(id)) {
                    final Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.valueOf(id));
                    path = queryDataColumn(contentUri,null,null);
                }
            } else if(isMediaDocument(uri)){
            	final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(":");
                final String type = split[0];
                
                Uri contentUri = null;
                if ("image".equalsIgnoreCase(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }

                // For a document id of "image:57", this queries the image table for the row whose
                // _id is 57.
                final String selection = "_id=?";
                final String[] selectionArgs = new String[] {
                        split[1]
                };

                path = queryDataColumn(contentUri, selection, selectionArgs);
            }
    	} else if(uri.getScheme().equalsIgnoreCase("file")){
    		path = uri.getPath();
    	} else if(uri.getScheme().equalsIgnoreCase("content")){
    		path = queryDataColumn(uri,null,null);
    	}
    	// Stays null when no branch matched or a lookup found nothing.
    	return path;
    }
    
    public boolean isImageFile(String path){
    	String[] PROPER_IMAGE_FORMATS = {".jpg",".png",".jpeg"};
    	for(int i=0; i< PROPER_IMAGE_FORMATS.length; i++){
    		String format = PROPER_IMAGE_FORMATS[i];
    		// The comparison ignores case, so "Photo.JPG" matches ".jpg", while a ".gif" name or a
    		// name with no extension returns false.
    		if (path.toLowerCase(Locale.US).endsWith(format)){
    			return true;
    		}
    	}
    	return false;
    }
}
