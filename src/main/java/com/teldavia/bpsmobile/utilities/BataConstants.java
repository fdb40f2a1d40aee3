/*
 * Holds app-wide constants: category ids, activity request and result codes, server status codes,
 * web-service URL templates, preference and intent keys, and feature flags. Several fields are not
 * final: the view ids, STUB_ENABLED, TRUE/FALSE, LOCKED/UNLOCK, MY_PERMISSIONS_CAMERA,
 * PERMISSIONS, CATGRY and MAXIMUM_QUANTITY_LIMIT. Any code can change these at run time, and every
 * reader sees the new value. The URL templates are built once, when WebServicePath is first
 * loaded, from the "bps.server" system property.
 */
package com.teldavia.bpsmobile.utilities;

import android.Manifest;

public class BataConstants
{
	public static int VIEW_RTO = 0;
	public static int VIEW_GENDER_RTO = 1;
	public static boolean STUB_ENABLED = false;
	
	public static String TRUE = "TRUE";
	public static String FALSE = "FALSE";
	
	public static String LOCKED = "LOCKED";
	public static String UNLOCK = "UNLOCK";
	// Storage Permissions
	public static int MY_PERMISSIONS_CAMERA = 1;
	 public static final int REQUEST_EXTERNAL_STORAGE = 2;
	 /**
	  * Lists storage read and write together with the camera, so one request built from this array
	  * asks for all three at once.
	  */
	 public static String[] PERMISSIONS = {
	            Manifest.permission.READ_EXTERNAL_STORAGE,
	            Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA
	    };

	public static final class ApplicationCategories
	{
		public static final int CATGRY_MEN = 1;
		public static final int CATGRY_LADIES = 2;
		public static final int CATGRY_KIDS = 3;
		public static final int CATGRY_ACCESSORIES = 4;
		
		/**
		 * Starts at 5. CATGRY_ALL is declared below, but it is a compile-time constant, so its
		 * value is inlined here instead of being read as a not-yet-set 0.
		 */
		public static int CATGRY = ApplicationCategories.CATGRY_ALL;
		public static final int CATGRY_ALL = 5;
	}
	
	public static final class EditViewConstants 
	{
		/**
		 * The two codes are paired: BataAlert's cart dialogs pass EDIT_VIEW_RESPONSE_RESULT (200)
		 * to setResult before finishing. The activity that started the edit screen with request
		 * code 100 then gets that result.
		 */
		public static final int EDIT_VIEW_REQUEST_CODE = 100;
		public static final int EDIT_VIEW_RESPONSE_RESULT = 200;
		public static long MAXIMUM_QUANTITY_LIMIT = 10000000;
	}
	
	public static final class WebStatusResponseCode
	{
		/**
		 * Several names share one code: MW005 for salt, RTO, cart fetch and barcode success; MW009
		 * for the error cases; MW004 for item-not-found. A code alone therefore does not tell
		 * which request it answers.
		 */
		public static final String LOGIN_AUTHENTICATION_FAILED = "MW001";
		public static final String LOGIN_SUCCESS = "MW002";
		public static final String SALT_USER_NOT_FOUND = "MW003";
		public static final String SALT_SUCCESS = "MW005";
		/**
		 * Unlike the others, this is readable text, not an "MW" code.
		 */
		public static final String NETWORK_UNAVAILABLE = "Network unavailable";
		public static final String BARCODE_ITEM_NOT_FOUND = "MW004";
		public static final String RTO_DATA_UNAVAILABLE = "MW011";
		public static final String RTO_SUCCESS = "MW005";
		public static final String RTO_ERROR = "MW009";
		public static final String MY_CART_GET_SUCCESS = "MW005";
		public static final String MY_CART_EMPTY = "MW010";
		public static final String MY_CART_GET_ERROR = "MW009";
		public static final String BARCODE_SUCCESS = "MW005";
		public static final String MY_CART_ADD_SUCCESS = "MW006";
		public static final String MY_CART_ADD_DUPLICATE = "MW015";
		public static final String MY_CART_ADD_ERROR = "MW009";
		public static final String MY_CART_UPDATE_ITEM_NOT_FOUND = "MW004";
		public static final String MY_CART_UPDATE_SUCCESS = "MW007";
		public static final String MY_CART_REMOVE_ITEM_NOT_FOUND = "MW004";
		public static final String MY_CART_REMOVE_SUCCESS = "MW008";
		public static final String MY_CART_ADD_ALREADY_COMMITTEED = "MW016";
		public static final String MY_CART_SUBMIT_ERROR = "MW009";
		public static final String MY_CART_SUBMIT_SUCCESS = "MW014";
		public static final String INSUFFICIENT_PRIVILEDGE = "MW018";
	}
	
	public static class WebServicePath
	{
		/**
		 * The server the app talks to; the system property "bps.server" points it elsewhere, such
		 * as at the stand-in on this machine.
		 */
		public static final String SERVER = System.getProperty("bps.server", "https://services.example");
		/**
		 * Each template's %s slots are filled in order. For example,
		 * String.format(RTO_PROJECTION_REQUEST, "7", "3") ends in
		 * "/RTOProjection/CustomerId/7/seasonId/3". SERVER is read when the class loads, so
		 * setting "bps.server" later changes none of these.
		 */
		public static final String KEY_REQUEST                 = SERVER + "/bps-services-service/bps/services/salt/loginName/%s";
		public static final String AUTHENTICATION_REQUEST      = SERVER + "/bps-services-service/bps/services/login";
		public static final String RTO_PROJECTION_REQUEST      = SERVER + "/bps-services-service/bps/services/RTOProjection/CustomerId/%s/seasonId/%s";
		public static final String GET_MYCART_REQUEST          = SERVER + "/bps-services-service/bps/services/customerCommitmentDetails/customerId/%s/seasonId/%s/userId/%s";
		public static final String DETAIL_BY_BARCODE_REQUEST   = SERVER + "/bps-services-service/bps/services/itemDetail/barcodeNo/%s/customerId/%s/seasonId/%s";
		public static final String ADD_TO_MYCART_REQUEST       = SERVER + "/bps-services-service/bps/services/cart/item";
		/**
		 * Same path as ADD_TO_MYCART_REQUEST, so the two cannot be told apart by URL alone.
		 */
		public static final String UPDATE_MYCART_REQUEST       = SERVER + "/bps-services-service/bps/services/cart/item";
		public static final String REMOVE_FROM_MYCART_REQUEST  = SERVER + "/bps-services-service/bps/services/cart/itemDelete";
		public static final String SUBMIT_MYCART_REQUEST       = SERVER + "/bps-services-service/bps/services/cart";
	}
	
	public static final class PreferenceStrings {
		public static final String USER_ID = "userID";
		public static final String CUSTOMER_ID = "customerID";
		public static final String SEASON_ID = "seasonID";
		public static final String SRM_START_DATE = "srmStartDate";;
		public static final String SRM_END_DATE = "srmEndDate";;
		public static final String COMMITMENT_START_TIME = "commitmentStartTime";
		public static final String COMMITMENT_END_TIME = "commitmentEndTime";
		public static final String CART_COMMITMENT_STATUS = "cartCommitmentStatus";
		public static final String USER_LOCK_STATUS = "userLockStatus";
	}

	public static final class DetailViewConstants
	{
		public static final String BARCODE_KEY = "Barcode";
		public static final String COMMITMENT_KEY = "CommitmentCode";
		public static final String CONSTRUCTION_KEY = "ConstructionCode";
		public static final String ITEM_DETAIL_KEY = "ItemDetailCode";
		public static final String ARTICLE_DETAIL_KEY = "ArticleDetailCode";
		public static final String LAUNCH_KEY = "Launchcode";
	}
	
	public static final class IntentKeys
	{		
		public static final String SELECTED_ITEM = "selected_item";
		public static final String SELECTED_BRAND = "selected_brand";
		public static final String SELECTED_GENDER = "selected_gender";
		public static final String LAUNCH_MODE = "launchmode";
		public static final String SELECTED_ITEM_HEADER = "selected_itemHeader";
		public static final String SELECTED_ITEM_SIZE = "selected_itemSize";
		public static final String SELELCTED_GENDER_ID = "selectedGenderID";
		public static final String BRAND_SELECTED = "BrandSelected";
		public static final String IMAGE_URL_LIST = "ImageUrlList";
		public static final String IMAGE_INDEX = "ImageIndex";
		public static final String SEEK_DATA_OBJECT = "seekObject";
		public static final String SEEK_DATA_POSITION = "seekObjectPosition";
		public static final String SEEK_QUANTITY = "seekQuantity";
		public static final String TOTAL_QUANTITY = "total_quantity";
		public static final String COMMENT = "comment";
		public static final String DELIVERY_DATE = "deleiveryDate";
		public static final String MINIMUM_ORDER_QUANTITY = "minimumOrderQuantity";
		public static final String ITEM_ID = "itemId";
		/**
		 * BataAlert uses this key twice: as the intent extra name for a Bundle, and as the key of
		 * the cart bean inside that Bundle.
		 */
		public static final String MY_CART_DATA = "myCartData";
		public static final String MY_CART_SIZE_HEADER = "sizeHeader";
		public static final String RTO_CURRENCY_UNIT = "rto_currency_unit";
		public static final String RTO_SELECTED_GENDER = "rto_selected_gender";
		public static final String RTO_SELECTED_CATEGORY = "rto_selected_category";

	}
	public static final class Configuration
	{
		/**
		 * Both are compile-time false constants. They are inlined into the classes that read them,
		 * so changing one takes a rebuild of those classes, and code guarded by them can be left
		 * out by the compiler.
		 */
		public static final boolean CRASH_LOGGER = false;
		public static final boolean ENABLE_DEBUG_MODE = false;
	}
	
}
