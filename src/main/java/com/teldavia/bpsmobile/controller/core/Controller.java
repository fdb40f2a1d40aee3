package com.teldavia.bpsmobile.controller.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.teldavia.bpsmobile.core.DeviceManager;
import com.teldavia.bpsmobile.utilities.BataConstants;
import com.teldavia.bpsmobile.utilities.BataUtilities;
import com.teldavia.bpsmobile.utilities.WebServiceStub;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Abstract controller class which will be the base of any controller call. Using this class abstract async
 * execution will be handled. Progress will be notify with the help of the callback registered by the caller.
 */
public abstract class Controller {

    protected static final String LOG_TAG = "Controller";

    protected static final int GET_REQUEST = 1;
    protected static final int POST_REQUEST = 2;
    protected static final int PUT_REQUEST = 3;
    protected static final int DELETE_REQUEST = 4;

    /**
     * postResult checks mRetryCount <= MAX_RETRY_COUNT before adding one, so counts 0 through 3
     * all retry. A listener that always asks for a retry gets four retries, five runs in all.
     */
    private static final int MAX_RETRY_COUNT = 3;

    /** Supported status codes for controller requests*/
    public static final int STATUS_NOT_FOUND = 0; /* Request not present anymore in the controller queue */
    public static final int STATUS_QUEUED = 1; /* request added to the controller queue */
    public static final int STATUS_STARTED = 2; /* controller started execution */
    public static final int STATUS_PROGRESSING = 3; /* controller started attempting each sub task */
    public static final int STATUS_RETRY = 4; /* controller retrying execution due to failure */
    public static final int STATUS_FAILED = 5;  /* request failed; callback will be initiated */
    public static final int STATUS_ERROR = 6; /* request failed; callback will be initiated */
    public static final int STATUS_SUCCESS = 7; /* request execution completed successfully and result post back invoked */

    // method invoked by controller for trying any operations
    protected abstract void execute(Object[] actionParams);

    /**
     * Start and progress runnables are built once and reused. The result runnable is rebuilt on
     * each call because it captures the response.
     */
    private Runnable cascadeStartRunnable, cascadeProgressRunnable, cascadeResultRunnable;

    private int mProgress;
    protected int mRetryCount;
    protected ControllerRequest mRequest;
    protected CallBackListener mListener;
    protected Context mContext;

    private Method methodInfo;
    private Handler mHandler;
    private boolean canRetry = true;

    /**
     * One static pool serves every controller. At most seven actions run at the same time, and
     * later submissions wait in its queue.
     */
    private static final int MAX_THREADS_IN_PARALLEL_MODE = 7;
    private static ExecutorService mExecutorService = Executors.newFixedThreadPool(MAX_THREADS_IN_PARALLEL_MODE);
    // ConcurrentHashMap : thread safe map of active controller instances, keyed by tracing tag.
    private static Map<String, ExecuteController> controllerRequests = new ConcurrentHashMap<String, ExecuteController>();

    /**
     * Creates the controller bound to the main looper.
     *
     * @param appContext
     */
    public Controller(Context appContext) {
        mContext = appContext;
        // Bound to the main looper, so every listener callback runs on the UI thread while the
        // action itself runs on a pool thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Entry point of controller call execution. Controller call has to be explicitly invoked using this
     * method.
     *
     * @param actionValObj : All action parameters encapsulated inside this object.
     */
    public final void execute(ControllerRequest actionValObj) {
        mRequest = actionValObj;
        setCallbackListener(mRequest.getCallbackListener());
        mRequest.setStatus(Controller.STATUS_STARTED);
        postStart();
        executeInternal();
    }

    /**
     * Refreshes mListener from the listener currently held by mRequest.
     *
     * @param listener : instance of callback interface
     */
    private void setCallbackListener(CallBackListener listener) {
        // The argument is not read. The listener always comes from mRequest, so the request must
        // already hold the new listener when this is called.
        mListener = mRequest.getCallbackListener();
    }

    private void executeInternal() {

        // mRequest validations can be done in the implementation sub classes.
        String actionName = mRequest.getActionName();
        Object[] params = mRequest.getActionParams();

        try {

            if (mRequest.getStatus() == STATUS_RETRY && methodInfo != null) {

                if (params != null)
                    methodInfo.invoke(this, params);
                else
                    methodInfo.invoke(this);

            } else if (actionName != null && actionName.length() != 0) {

                if (params != null) {
                    // Types come from the runtime class of each argument, so matching is exact: an
                    // Integer argument finds a method declared with Integer, never int or Number.
                    // A null element throws, and the request fails.
                    Class<?>[] paramsType = new Class<?>[params.length];
                    for (int i = 0; i < params.length; i++) {
                        paramsType[i] = params[i].getClass();
                    }
                    // When no method matches this is null, invoke throws, and the catch below
                    // reports STATUS_FAILED.
                    methodInfo = getMethodInfo(actionName, paramsType);
                    methodInfo.invoke(this, params);
                } else {
                    methodInfo = getMethodInfo(actionName, null);
                    methodInfo.invoke(this);
                }
            } else {
                this.execute(params);
            }

        } catch (Exception e) {
            // Any exception ends here, including one thrown inside the action. postResult may then
            // retry if the listener asks.
            postResult(new ControllerResponse(STATUS_FAILED, "Failed to execute", mRequest.getRequestTag()));
            e.printStackTrace();
        }

    }

    private Method getMethodInfo(String actionName, Class<?>[] params) throws NoSuchMethodException {

        // Only methods declared on the concrete class are searched, not inherited ones. Their
        // order is unspecified, so when two methods match, which one wins is undefined.
        Method[] allControllerMethods = this.getClass().getDeclaredMethods();

        for (Method controllerMethod : allControllerMethods) {

            // match using the method name
            if (controllerMethod.getName().equalsIgnoreCase(actionName) && checkMethodParamMatching(controllerMethod, params)) {
                return controllerMethod;
            }

            // check with annotated method with ControllerAction annotation
            ControllerAction controllerAction = controllerMethod.getAnnotation(ControllerAction.class);
            if (controllerAction != null && actionName.equalsIgnoreCase(controllerAction.value()) && checkMethodParamMatching(controllerMethod, params)) {
                return controllerMethod;
            }
        }

        return null;
    }

    private boolean checkMethodParamMatching(Method controllerMethod, Class<?>[] params) {

        // No argument types match only a method with no parameters.
        if (params == null || params.length == 0) {
            if (controllerMethod.getParameterTypes().length == 0) {
                return true;
            } else {
                return false;
            }
        }

        // Class objects must be equal position by position, with no boxing, widening or subtype
        // matching.
        return Arrays.equals(params, controllerMethod.getParameterTypes());

    }

    private void postStart() {
        // Without a listener nothing is posted and the status stays STATUS_STARTED.
        if (mListener == null)
            return;

        if (cascadeStartRunnable == null) {
            cascadeStartRunnable = new Runnable() {
                @Override
                public void run() {
                    mListener.onStart();
                }
            };
        }
        mHandler.post(cascadeStartRunnable);

        mRequest.setStatus(Controller.STATUS_PROGRESSING);
    }

    protected void postProgress(int progress) {
        mProgress = progress;

        if (mListener == null)
            return;

        if (cascadeProgressRunnable == null) {
            cascadeProgressRunnable = new Runnable() {
                @Override
                public void run() {
                    // mProgress is read when the runnable runs, not when it is posted. Several
                    // quick postProgress calls can therefore all report the latest value.
                    mListener.onProgress(mProgress);
                }
            };
        }
        mHandler.post(cascadeProgressRunnable);
    }

    protected void postResult(final ControllerResponse response) {

        // Without a listener there is no callback and no retry, since shouldRetry is asked of the
        // listener.
        if (mListener == null)
            return;

        cascadeResultRunnable = new Runnable() {
            @Override
            public void run() {

                if (response.getStatus() == Controller.STATUS_SUCCESS)
                    mListener.onSuccess(response);
                else
                    mListener.onError(response);
            }
        };

        // Success never retries. A retry runs right away on the current thread by recursing into
        // executeInternal, so the stack grows by one action call per retry.
        if (response.getStatus() != Controller.STATUS_SUCCESS && mListener.shouldRetry(response) && mRetryCount <= MAX_RETRY_COUNT) {
            mRequest.setStatus(Controller.STATUS_RETRY);
            mRetryCount += 1;
            executeInternal();
        } else {
            mHandler.post(cascadeResultRunnable);
        }
    }

    protected void postResultToUI(int status, Object result) {
        if (mRequest != null) {
            ControllerResponse response = new ControllerResponse(status, result, mRequest.getRequestTag());
            postResult(response);
        }
    }

    protected void postErrorsToUI(int status, List<ControllerError> lstErrors) {
        if (mRequest != null) {
            ControllerResponse response = new ControllerResponse(status, lstErrors, mRequest.getRequestTag());
            postResult(response);
        }
    }

    /**
     * Support classes used internally inside the controller.
     */
    protected class ServiceRequest {
        HttpEntity requestData;
        String serviceUri;
        int requestType;
        /**
         * Used as both the connection timeout and the socket read timeout.
         */
        int requestTimeout = 60000; //Default wait time in milliseconds
        boolean shouldGZip;

        public ServiceRequest(String url) {
            this(url, GET_REQUEST, "");
        }

        public ServiceRequest(String url, int type, HttpEntity entityData) {
            this.serviceUri = url;
            this.requestType = type;
            this.requestData = entityData;
        }

        public ServiceRequest(String url, int type, String stringData) {
            this.serviceUri = url;
            this.requestType = type;
            try {
                this.requestData = new StringEntity(stringData, "application/json", "UTF-8");
                ((StringEntity) requestData).setContentType("application/json");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        public ServiceRequest(String url, int type, String stringData, boolean gzip) {
            this.serviceUri = url;
            this.requestType = type;
            this.shouldGZip = gzip;

            if (gzip) {
                ByteArrayEntity entity = null;
                try {
                    // compress encodes the string with the platform default charset. On
                    // IOException the entity stays null.
                    entity = new ByteArrayEntity(compress(stringData));
                    entity.setContentType("application/json");
                    entity.setContentEncoding("gzip");
                } catch (IOException e) {
                    e.printStackTrace();
                }
                this.requestData = entity;
            } else {
                try {
                    this.requestData = new StringEntity(stringData, "application/json", "UTF-8");
                    ((StringEntity) requestData).setContentType("application/json");

                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

        }
    }

    protected class ServiceResponse {
        public int status;
        public String result;

        public ServiceResponse(int status, String result) {
            this.status = status;
            this.result = result;
        }

        public boolean isSuccess() {

            return status == HttpStatus.SC_OK;
        }
    }

    protected ServiceResponse executeServiceRequest(ServiceRequest serviceRequest) {

        ServiceResponse serviceResponse = null;

        if (DeviceManager.isNetworkAvailable(mContext) == false) {
            // STATUS_ERROR (6) is not a valid HTTP status, so it cannot be mistaken for a server
            // reply, and isSuccess returns false.
            serviceResponse = new ServiceResponse(STATUS_ERROR, BataConstants.WebStatusResponseCode.NETWORK_UNAVAILABLE);
            return serviceResponse;
        }

        HttpUriRequest httpRequest = null;
        // POST and DELETE use the URL string as given, while GET and PUT pass through
        // getServiceUri. Unknown types fall back to POST.
        switch (serviceRequest.requestType) {
            case POST_REQUEST:
                httpRequest = new HttpPost(serviceRequest.serviceUri);
                break;
            case PUT_REQUEST:
                httpRequest = new HttpPut(getServiceUri(serviceRequest.serviceUri));
                break;
            case DELETE_REQUEST:
                httpRequest = new HttpDelete(serviceRequest.serviceUri);
                break;
            case GET_REQUEST:
                httpRequest = new HttpGet(getServiceUri(serviceRequest.serviceUri));
                break;
            default:
                httpRequest = new HttpPost(serviceRequest.serviceUri);
                break;
        }

        try {

            // for all update/delete/create actions. Get action will not have any entity.
            if (HttpEntityEnclosingRequest.class.isAssignableFrom(httpRequest.getClass())) {
                ((HttpEntityEnclosingRequest) httpRequest).setEntity(serviceRequest.requestData); // subclass can add necessary headers after this

            }

            setHeaders(serviceRequest, httpRequest); // Controller subclasses override this to provide headers in their requests.


            HttpClient httpClient = new WebClient();
            HttpParams httpParams = httpClient.getParams();
            HttpConnectionParams.setConnectionTimeout(httpParams,
                    serviceRequest.requestTimeout);
            HttpConnectionParams.setSoTimeout(httpParams, serviceRequest.requestTimeout);

            // The stub is consulted after the network check and header setup, so offline runs
            // still return the network error.
            if (BataConstants.STUB_ENABLED) {
                // for testing without web service
                int statusCode = HttpStatus.SC_OK;
                String responseBody = WebServiceStub.getWebResponse(serviceRequest.serviceUri);
                return new ServiceResponse(statusCode, responseBody);
            }

            // execute web call
            HttpResponse httpres = httpClient.execute(httpRequest);
            int statusCode = httpres.getStatusLine().getStatusCode();
            String reasonPhrase = httpres.getStatusLine().getReasonPhrase();

            if (statusCode == HttpStatus.SC_OK) {

                HttpEntity httpEntity = httpres.getEntity();

                if (httpEntity != null) {
                    String contentEncoding = "";
                    if (httpres.getFirstHeader("Content-Encoding") != null) {
                        contentEncoding = httpres.getFirstHeader("Content-Encoding").getValue();
                    }
                    String responseBody = "";
                    // Only a gzip Content-Encoding, matched ignoring case, triggers decompression.
                    // Any other encoding is read as plain text.
                    if (!TextUtils.isEmpty(contentEncoding) && contentEncoding.equalsIgnoreCase("gzip")) {
                        responseBody = decompressStringData(httpEntity.getContent());
                    } else {
                        responseBody = convertInputStreamToString(httpEntity.getContent());
                    }

                    // An empty 200 body becomes 204 with an empty result, and isSuccess is false
                    // for it.
                    if (TextUtils.isEmpty(responseBody)) {
                        serviceResponse = new ServiceResponse(HttpStatus.SC_NO_CONTENT, "");
                    } else {
                        serviceResponse = new ServiceResponse(HttpStatus.SC_OK, responseBody);
                        BataUtilities.showLog(LOG_TAG, serviceRequest.serviceUri + " Response : " + responseBody);
                    }
                } else {
                    serviceResponse = new ServiceResponse(HttpStatus.SC_NO_CONTENT, "");
                }
            } else {//Error Log
                // canRetry allows one repeat per call, and the recursive call ends by setting it
                // back to true. A 401 followed by another 401 returns ServiceResponse(401, reason
                // phrase).
                if (statusCode == HttpStatus.SC_UNAUTHORIZED && canRetry) {
                    // retry the same request once on an unauthorized response
                    canRetry = false;
                    String responseBody = httpres.getEntity() == null ? "" : convertInputStreamToString(httpres.getEntity().getContent());
                    BataUtilities.showLog("ErrorResponse", "Error Status Code:" + statusCode);
                    BataUtilities.showLog("ErrorResponse", "Error Reason:" + reasonPhrase);
                    BataUtilities.showLog("ErrorResponse", "Error Response:" + responseBody);
                    return executeServiceRequest(serviceRequest);
                } else {
                    // Error responses carry the status code and reason phrase. The body is only
                    // logged.
                    serviceResponse = new ServiceResponse(statusCode, httpres.getStatusLine()
                            .getReasonPhrase());
                    String responseBody = httpres.getEntity() == null ? "" : convertInputStreamToString(httpres.getEntity().getContent());
                    BataUtilities.showLog("ErrorResponse", "Error Status Code:" + statusCode);
                    BataUtilities.showLog("ErrorResponse", "Error Reason:" + reasonPhrase);
                    BataUtilities.showLog("ErrorResponse", "Error Response:" + responseBody);
                }
            }
            canRetry = true;

        } catch (Exception e) {

            // Every exception, timeouts included, maps to STATUS_ERROR with a fixed message. The
            // cause is only logged.
            serviceResponse = new ServiceResponse(STATUS_ERROR, "Error while executing service call");
            BataUtilities.showLog("Service exception", e);
        }

        return serviceResponse;

    }

    private URI getServiceUri(String serviceUrl) {
        URI uri = null;
        try {
            URL url = new URL(serviceUrl);
            // The multi-part constructor quotes illegal characters, so a space in the path becomes
            // %20. It also always quotes '%', so an already encoded %20 becomes %2520. A malformed
            // URL returns null.
            uri = new URI(url.getProtocol(),
                    url.getUserInfo(),
                    url.getHost(),
                    url.getPort(),
                    url.getPath(),
                    url.getQuery(),
                    url.getRef());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri;
    }

    private String convertInputStreamToString(InputStream is) {

        String result = "";
        try {

            // readLine drops line breaks, so a multi-line body comes back as one line. Bytes
            // decode with the platform default charset, and any failure returns an empty string.
            BufferedReader bReader = new BufferedReader(new InputStreamReader(is), 4 * 1024);
            StringBuilder strBuilder = new StringBuilder();
            String line = null;
            while ((line = bReader.readLine()) != null) {
                strBuilder.append(line);
            }
            bReader.close();
            result = strBuilder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    protected void setHeaders(ServiceRequest serviceRequest, HttpUriRequest httpRequest) {
        /* Note : Controller sub classes to implement */
    }

    /**
     * Partial implementation of HttpClient to override some stuffs.
     */
    private class WebClient extends DefaultHttpClient {
        /**
         * DefaultHttpClient calls this to build its connection manager: http on port 80 and https
         * on 443 with the default SSL socket factory, usable from several threads.
         */
        protected ClientConnectionManager createClientConnectionManager() {
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(
                    new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
            return new ThreadSafeClientConnManager(getParams(), registry);
        }

        private SSLSocketFactory newSslSocketFactory() {
            try {
                KeyStore trusted = KeyStore.getInstance(KeyStore.getDefaultType());
                trusted.load(null, null);
                SSLSocketFactory factory = new WebSocketFactory(trusted);
                factory.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
                return factory;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Internal SSLSocketFactory used by HttpClient.
     */
    private class WebSocketFactory extends SSLSocketFactory {
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public WebSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException,
                KeyStoreException, UnrecoverableKeyException {
            super(truststore);

            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's default trust store.
            tmf.init((KeyStore) null);
            TrustManager[] trustManagers = tmf.getTrustManagers();

            sslContext.init(null, trustManagers, null);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException, UnknownHostException {
            return sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        }

        @Override
        public Socket createSocket() throws IOException {
            return sslContext.getSocketFactory().createSocket();
        }
    }

    // annotation used in the Controller subclasses.
    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.METHOD})
    public @interface ControllerAction {
        String value();
    }

    /**
     * Utility method to execute controller asynchronously. Controller registers itself
     * in the map with the help of TracingTag. This tracing tag will help to cancel,
     * get status or set post execution callbacks for the controller.
     *
     * @param executionRequest : controller action identifier and params
     * @param controllerClass : instance type of controller
     * @param <T> : type extending controller base class
     * @return int status code for immediate post submission.
     */
    public static <T extends Controller> int executeAsync(ControllerRequest executionRequest,Class<T> controllerClass) {
        return executeAsync(executionRequest, controllerClass, null);
    }

    /**
     * Utility method to execute controller asynchronously. Controller registers itself
     * in the map with the help of TracingTag. This tracing tag will help to cancel,
     * get status or set post execution callbacks for the controller.
     * @param executionRequest : controller action identifier and params
     * @param controllerClass : instance type of controller
     * @param tracingTag : string tag to keep track of controller instance for later usage
     * @param <T> : type extending controller base class
     * @return int status code for immediate post submission.
     */
    public static <T extends Controller> int executeAsync(ControllerRequest executionRequest,
                                                          Class<T> controllerClass, String tracingTag) {

        // Only tagged requests enter the map. Untagged ones cannot be queried, cancelled or given
        // a new listener.
        if (!TextUtils.isEmpty(tracingTag)) {
            ExecuteController controllerInstance = controllerRequests.get(tracingTag);
            // A tag still in the map returns that request's current status, and nothing new is
            // submitted.
            if (controllerInstance != null) {
                int status = controllerInstance.getRequest().getStatus();
                if (status != STATUS_SUCCESS || status != STATUS_FAILED) {
                    /*  when same controller instance id passed before it is getting processed or to be processed; we will ignore same. */
                    return status;
                }
            }
        }

        ExecuteController controllerInstance = new ExecuteController(executionRequest, controllerClass, tracingTag);
        // Status and map entry are set before submission, so getRequestStatus sees the request at
        // once and the worker's remove cannot run before the put.
        executionRequest.setStatus(STATUS_QUEUED);
        if (!TextUtils.isEmpty(tracingTag))
            controllerRequests.put(tracingTag, controllerInstance); // ConcurrentHashMap updating
        mExecutorService.execute(controllerInstance);
        return STATUS_QUEUED;

    }

    public static int getRequestStatus(String requestId) {
        ExecuteController request = controllerRequests.get(requestId);
        // The worker removes the entry once execute returns. A finished request then reports
        // STATUS_NOT_FOUND, possibly before its callback has run on the UI thread.
        if (request != null) {
            return request.getRequest().getStatus();
        }
        return STATUS_NOT_FOUND;
    }

    /**
     * Good to call method in the destroy state of activity.
     *
     * @param tracingTag : String key
     */
    public static void cancelRequest(String tracingTag) {
        cancelRequest(tracingTag, false);
    }

    public static void cancelRequest(String tracingTag, boolean forceCancel) {
        ExecuteController request = controllerRequests.get(tracingTag);
        if (request != null) {
            request.cancelExecution(forceCancel);
        }
    }

    /**
     * Specific to support parallel loading in multi activity requirement.
     *
     * @param tracingTag : String key
     * @param listener : callback listener instance
     * @return true if able to set listener or false when no request is registered for the tag.
     */
    public static boolean setCallbackListener(String tracingTag, CallBackListener listener) {
        ExecuteController controllerInstance = controllerRequests.get(tracingTag);
        if (controllerInstance != null) {
            ControllerRequest request = controllerInstance.getRequest();
            synchronized (request) {
                int status = request.getStatus();
                if (status == STATUS_SUCCESS && status == STATUS_FAILED) {
                    return false;
                }
                Controller controller = controllerInstance.getControllerInstance();
                // The request is updated first because the instance method reads the listener back
                // from the request.
                request.setCallbackListener(listener);
                // The controller is null while the request is still queued. execute later picks up
                // the listener from the request.
                if (controller != null)
                    controller.setCallbackListener(listener);
                return true;
            }
        }
        return false;
    }

    /**
     * Parallel mode is used by default.
     * @param parallelExecution           when it true controllers will be executed in different threads,
     *                                    it can also come with thread limit constraint.
     *                                    When false, subsequent requests will be submitted in sequence.
     */
    public static void setExecutionMode(boolean parallelExecution) {
        // Tasks already submitted keep running on the old executor, which then shuts down. Only
        // later executeAsync calls use the new one.
        synchronized (mExecutorService) {
            mExecutorService.shutdown();
            if (parallelExecution) {
                mExecutorService = Executors.newFixedThreadPool(MAX_THREADS_IN_PARALLEL_MODE);
            } else {
                mExecutorService = Executors.newSingleThreadExecutor();
            }
        }

    }

    private static class ExecuteController implements Runnable {

        private Class<?> mControllerType;
        private ControllerRequest mRequest;
        private Controller mControllerInstance;
        private String mRequestTraceTag;
        private boolean isCancelled;
        private Thread mThread;

        public ExecuteController(ControllerRequest request,
                                Class<?> controller,
                                String tracingTag) {
            mRequest = request;
            mControllerType = controller;
            mRequestTraceTag = tracingTag;
        }

        public void cancelExecution(boolean forceCancel) {
            isCancelled = true;
            // Interrupts the worker running the request, once it has started.
            if (forceCancel && mThread != null) {
                mThread.interrupt();
            }
        }

        @Override
        public void run() {

            // The flag is read only here, so cancelling stops a request only while it waits in the
            // queue. Its tag is released, so a later request with the same tag runs.
            if (isCancelled) {
                if(!TextUtils.isEmpty(mRequestTraceTag))
                    controllerRequests.remove(mRequestTraceTag);
                return;
            }
            mThread = Thread.currentThread();

            try {
                Context context = getRequest().getContext();

                // Controller subclasses need a public constructor taking a Context. If it is
                // missing, the error is only printed: no callback fires and the tag stays in the
                // map.
                Constructor<?> c = mControllerType.getConstructor(Context.class);
                // Each request gets a new instance, so retry count, cached method and canRetry are
                // never shared between requests.
                mControllerInstance = (Controller)c.newInstance(context);
                mControllerInstance.execute(getRequest());
                if(!TextUtils.isEmpty(mRequestTraceTag))
                    controllerRequests.remove(mRequestTraceTag);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public ControllerRequest getRequest() {
            return mRequest;
        }

        public Controller getControllerInstance() {
            return mControllerInstance;
        }
    }

    private byte[] compress(String str) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        // Encodes with the platform default charset, while responses are decoded as UTF-8.
        gzip.write(str.getBytes());
        gzip.close();
        return out.toByteArray();
    }

    private String decompressStringData(InputStream gzippedDataStream) {

        try {
            // On IOException this returns an empty string, which executeServiceRequest reports as
            // 204.
            GZIPInputStream gis = new GZIPInputStream(gzippedDataStream, 1024);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            int data = 0;
            while (data != -1) {
                data = gis.read();
                if (data != -1) {
                    bos.write(data);
                }
            }
            gis.close();
            bos.close();

            byte[] uncompressedData = bos.toByteArray();
            return new String(uncompressedData, "UTF-8");

        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }
}
