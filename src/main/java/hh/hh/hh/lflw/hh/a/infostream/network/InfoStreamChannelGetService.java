/*
 * Requests a channel list from a server endpoint and turns the JSON reply into an
 * InfoStreamChannelResponse. The constructor appends two fixed query pairs to the inherited
 * parameter list. makeUrl builds the endpoint from a shared domain plus a string resource.
 * parserJson checks the body, deserializes it with Gson, and calls transformMultiChannel on the
 * result before returning it. An empty body and any exception thrown while parsing or transforming
 * both come out as a NetException, so a caller gets either a transformed response or an exception.
 * Two package-visible JSON constants hold complete reply bodies, each with a top-level data array,
 * a ver number and a code of 0.
 */
package hh.hh.hh.lflw.hh.a.infostream.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;

import hh.hh.hh.lflw.hh.a.infostream.common.debug.DebugLogUtil;
import hh.hh.hh.lflw.hh.a.infostream.common.network.NetException;
import hh.hh.hh.lflw.hh.a.infostream.common.network.request.RequestApi;
import hh.hh.hh.lflw.hh.a.infostream.entity.InfoStreamChannelResponse;
import hh.hh.hh.lflw.hh.infostream.R;

import org.apache.http.message.BasicNameValuePair;

/** 栏目拉取 */
public class InfoStreamChannelGetService extends JjApiService<InfoStreamChannelResponse> {

  /**
   * Tag for both DebugLogUtil calls in parserJson. Filtering debug output by this string shows the
   * raw reply body and any parse failure for this request together.
   */
  private static final String LOG_TAG = "InfoStreamChannelGetService";
  /**
   * Query key that carries the fixed comma-separated list built in the constructor. It is kept as
   * a constant so the key is spelled in one place; changing it changes the name the server
   * receives.
   */
  private static final String SUPPORT_SDK_TYPE = "sdks";
  /**
   * Query key for the flag the constructor always sets to "1". No code path here sends another
   * value or omits the key, so every request from this class carries it.
   */
  private static final String SUPPORT_MULTI = "sm";

  /**
   * 构造方法
   */
  public InfoStreamChannelGetService(Context cxt) {
    // Java requires the base constructor to run first, and the fields used below come from it:
    // mUrlParams is appended to straight after this call and mContext is read later by makeUrl and
    // parserJson. If the base class left mUrlParams null, the next add would throw a
    // NullPointerException and no instance would be created.
    super(cxt);

    // One string holding ten integers joined by commas, with no spaces and not in sorted order (45
    // comes before 44). It is passed as a single query value exactly as written. Editing this
    // literal changes the request directly; nothing here splits, validates or deduplicates the
    // entries.
    String sdks = "14,33,34,41,42,43,45,44,60,64";
    // Appended rather than replacing anything, so the list keeps whatever entries the base
    // constructor put there. Each construction adds this pair once. A second pair with the same
    // key added by other code would sit alongside it, not overwrite it.
    mUrlParams.add(new BasicNameValuePair(SUPPORT_SDK_TYPE, sdks));
    // 多品牌
    mUrlParams.add(new BasicNameValuePair(SUPPORT_MULTI, "1"));
  }

  /**
   * Override of the base class hook that supplies the request address. It takes no arguments and
   * reads only mContext and a static helper, so its result depends on the current domain and
   * resources at call time.
   */
  @Override
  protected String makeUrl() {
    // Plain string concatenation with no separator added between the parts. The domain returned by
    // the helper and the resource path must together form a well-formed URL, so any slash has to
    // come from one of them. Nothing is cached here: each call re-reads both parts, and the
    // resource is resolved through mContext, so configuration-specific resource values take
    // effect.
    return MakeUrlHelper.getDomainUrl()
            + mContext.getString(R.string.smart_info_api_channel_path);
  }

  /**
   * Receives a non-null RequestResult and reads only its resultJsonString. On a normal return the
   * response is never null, because a null result from Gson fails at the transformMultiChannel
   * call and is turned into a NetException. Callers therefore need to handle two outcomes only: a
   * transformed response, or a NetException.
   */
  @Override
  protected InfoStreamChannelResponse parserJson(
          @NonNull RequestApi.RequestResult requestResult) throws NetException {
    // Logs the whole body before any check, so empty and malformed replies still show up in debug
    // output. With a reply as large as the constants below, this is one very long log line. String
    // concatenation of a null field prints "null" rather than throwing.
    DebugLogUtil.d(LOG_TAG, "parserJson: " + requestResult.resultJsonString);
    // TextUtils.isEmpty is true for both null and zero length, so either case stops here before
    // Gson is touched. A body made only of whitespace is not empty by this test and goes on to the
    // parse step.
    if (TextUtils.isEmpty(requestResult.resultJsonString)) {
      // Empty-body failure. It uses the same first argument, 5, as the parse-failure path below,
      // so a caller that inspects only that value cannot tell the two apart. No cause is attached
      // on this path.
      throw new NetException(5);
    }

    // Starts as null only to satisfy definite assignment for the return statement. Every path that
    // reaches the return has replaced it with a deserialized object, because any failure inside
    // the try leaves the method by throwing.
    InfoStreamChannelResponse response = null;
    // One try block wraps both deserialization and the transform, so a malformed body and a
    // failure inside transformMultiChannel end in the same NetException. Moving the transform
    // outside this block would let its exceptions escape unwrapped.
    try {
      // A new Gson with default settings is built on every call. Under those defaults, JSON keys
      // are matched to field names or their serialization annotations, keys with no matching field
      // are ignored, and fields whose keys are absent keep their Java defaults.
      Gson gson = new Gson();
      // Maps the top-level JSON object onto InfoStreamChannelResponse. For the 广场舞_JSON body, the
      // non-empty check above passes and Gson reads the data array, ver and code into whichever
      // fields of that class match those names; every other key inside the entries is dropped
      // unless a field exists for it. The JSON literal null makes Gson return null, and the next
      // line then throws a NullPointerException, which the catch below turns into a NetException.
      // Gson reports malformed syntax or type mismatches by throwing, and those are caught the
      // same way.
      response =  gson.fromJson(requestResult.resultJsonString,
              InfoStreamChannelResponse.class
      );
      // Runs after deserialization and before the return, so callers only ever receive the object
      // after this step, never the raw parsed form. It is handed mContext. If it throws, the
      // parsed object is dropped and the catch below reports the failure.
      response.transformMultiChannel(mContext);
    } catch (Exception e) {
      // Prepends the exception's toString to a fixed message. The stack trace is not logged here,
      // but the exception itself is kept as the cause of the NetException below.
      DebugLogUtil.d(LOG_TAG, e + "parse json is error ");
      // Wraps the cause, with the same first argument, 5, as the empty-body path and a second
      // argument of 0 passed as written. Only Exception subclasses reach this point; an Error
      // thrown during parsing or the transform passes through uncaught.
      throw new NetException(5, 0, e);
    }
    // Reached only when both deserialization and the transform have finished without throwing, so
    // response is non-null here.
    return response;
  }

  /**
   * A complete reply body on one escaped line. Its top-level data array holds 13 entries, followed
   * by a numeric ver and a code of 0. Entries share most keys, but ccad and cct appear in only
   * some, and only the first entry's pms carries the extra TTAppId key. That shows which keys a
   * parse of this shape can meet missing. Each entry's lar is either [2,4,6,8,10] or [1,3,5,7,9].
   * The name 精选 appears twice, with different i values and s values of 11 and 0; that second entry
   * is the only one whose acr is non-empty, at [2,4]. Several entries repeat one pid value.
   */
  static final String 早看早知道_JSON = "{\"data\":[{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例应用A_OPPO渠道\",\"appSid\":\"YOUR_APP_SID\",\"TTAppId\":\"YOUR_TT_APP_ID\",\"ccn\":\"114152\"},\"ccad\":\"\",\"vs\":1,\"cct\":\"\",\"vbad\":0,\"ic\":{},\"vol\":0,\"ia\":\"\",\"vba\":\"\",\"lar\":[2,4,6,8,10],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"小视频\",\"pid\":\"d178b8e5b35dfaa44a129b1f53d90db2\",\"fb\":0,\"i\":\"P3414jNo\",\"w\":0,\"cp\":\"chuanshanjia-drama\",\"s\":14,\"ac\":34,\"la\":\"E777\",\"sci\":\"短剧\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例应用A_OPPO渠道\",\"appSid\":\"YOUR_APP_SID\",\"ccn\":\"114152\"},\"ccad\":\"\",\"vs\":1,\"cct\":\"\",\"vbad\":0,\"ic\":{},\"vol\":0,\"ia\":\"\",\"vba\":\"\",\"lar\":[2,4,6,8,10],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"热门资讯\",\"pid\":\"3b8e8e2f4fd2c3676db32ca5820bff60\",\"fb\":0,\"i\":\"P3eg4jNo\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":14,\"ac\":34,\"la\":\"E777\",\"sci\":\"1068\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例应用A_OPPO渠道\",\"appSid\":\"YOUR_APP_SID\",\"ccn\":\"114152\"},\"ccad\":\"\",\"vs\":1,\"cct\":\"\",\"vbad\":0,\"ic\":{},\"vol\":0,\"ia\":\"\",\"vba\":\"\",\"lar\":[2,4,6,8,10],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"推荐\",\"pid\":\"8685a193873dbe37a1dd2b0864c4f1d4\",\"fb\":0,\"i\":\"mboyXpVd\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":12,\"ac\":34,\"la\":\"E777\",\"sci\":\"1068\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例应用A_OPPO渠道\",\"appSid\":\"YOUR_APP_SID\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"精选\",\"pid\":\"8aa51331347dbec9f702db6d65164fc8\",\"fb\":0,\"i\":\"p5qoJUgg\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":11,\"ac\":34,\"la\":\"E605\",\"sci\":\"1057\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例应用A_OPPO渠道\",\"appSid\":\"YOUR_APP_SID\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"影视\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"lVBiQmyk\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":1,\"ac\":34,\"la\":\"E605\",\"sci\":\"1060\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例应用A_OPPO渠道\",\"appSid\":\"YOUR_APP_SID\",\"ccn\":\"114152\"},\"ccad\":\"\",\"vs\":2,\"cct\":\"\",\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"广场舞\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"fSU5xheN\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":2,\"ac\":34,\"la\":\"E605\",\"sci\":\"1088\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例应用A_OPPO渠道\",\"appSid\":\"YOUR_APP_SID\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"娱乐\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"4ffnYlTR\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":3,\"ac\":34,\"la\":\"E605\",\"sci\":\"1061\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例应用A_OPPO渠道\",\"appSid\":\"YOUR_APP_SID\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"小品\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"fwAPQ2cz\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":4,\"ac\":34,\"la\":\"E605\",\"sci\":\"1062\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例应用A_OPPO渠道\",\"appSid\":\"YOUR_APP_SID\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"搞笑\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"8x6yCZrn\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":5,\"ac\":34,\"la\":\"E605\",\"sci\":\"1059\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例应用A_OPPO渠道\",\"appSid\":\"YOUR_APP_SID\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"社会\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"VHtKpvjl\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":8,\"ac\":34,\"la\":\"E605\",\"sci\":\"1063\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例应用A_OPPO渠道\",\"appSid\":\"YOUR_APP_SID\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"生活\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"NPF1Tw7D\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":10,\"ac\":34,\"la\":\"E605\",\"sci\":\"1066\",\"wc\":0,\"acr\":[]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例应用A_OPPO渠道\",\"appSid\":\"YOUR_APP_SID\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"精选\",\"pid\":\"cbdf137de2df4cd98651c49ba22737f9\",\"fb\":0,\"i\":\"Q0J6Ba9h\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":0,\"ac\":34,\"la\":\"E605\",\"sci\":\"1057\",\"wc\":0,\"acr\":[2,4]},{\"bamr\":20,\"fbt\":0,\"pms\":{\"appName\":\"示例应用A_OPPO渠道\",\"appSid\":\"YOUR_APP_SID\",\"ccn\":\"114152\"},\"vs\":2,\"vbad\":0,\"ic\":{},\"vol\":1,\"ia\":\"\",\"vba\":\"\",\"lar\":[1,3,5,7,9],\"dp\":0,\"vbat\":0,\"bam\":0,\"is\":0,\"apv\":0,\"at\":1,\"ii\":0,\"n\":\"热门\",\"pid\":\"e597bf59ab0f5e83ec685a87f0af1419\",\"fb\":0,\"i\":\"smaFuVoW\",\"w\":0,\"cp\":\"baidu-yuansheng\",\"s\":13,\"ac\":34,\"la\":\"E605\",\"sci\":\"1062\",\"wc\":0,\"acr\":[]}],\"ver\":1690857653000,\"code\":0}";
  /**
   * Built from pretty-printed literal pieces joined with +. Because every piece is a literal, the
   * whole expression is a compile-time constant and the joining happens at compile time. The data
   * array holds 21 entries: ten pairs, one for each of 推荐, 广场舞, 影视, 搞笑, 小品, 生活, 社会, 娱乐, 音乐 and 游戏,
   * then one entry named 短剧. In each pair the first entry has pms, at 1, w 100 and wc 98, and the
   * second lacks pms and has at 0, w 0, wc 0 and ac 63. Pairs share n and s, and share i except 影视
   * (hnut443f and h123443f). The final entry has an empty lar and acr, an empty la and its own
   * pid. Every entry here carries bamw as the string "2".
   */
  static final String 广场舞_JSON = "{\n" +
          "  \"data\": [\n" +
          "    {\n" +
          "      \"bamr\": 20,\n" +
          "      \"fbt\": 0,\n" +
          "      \"pms\": {\n" +
          "        \"appName\": \"示例应用B_OPPO渠道\",\n" +
          "        \"appSid\": \"YOUR_APP_SID\",\n" +
          "        \"ccn\": \"159179\"\n" +
          "      },\n" +
          "      \"vs\": 1,\n" +
          "      \"bamw\": \"2\",\n" +
          "      \"vbad\": 0,\n" +
          "      \"ic\": {},\n" +
          "      \"vol\": 0,\n" +
          "      \"ia\": \"\",\n" +
          "      \"vba\": \"\",\n" +
          "      \"lar\": [\n" +
          "        1,\n" +
          "        3,\n" +
          "        5,\n" +
          "        7,\n" +
          "        9,\n" +
          "        11,\n" +
          "        13,\n" +
          "        15\n" +
          "      ],\n" +
          "      \"dp\": 0,\n" +
          "      \"vbat\": 0,\n" +
          "      \"bam\": 0,\n" +
          "      \"is\": 0,\n" +
          "      \"apv\": 0,\n" +
          "      \"at\": 1,\n" +
          "      \"ii\": 0,\n" +
          "      \"n\": \"推荐\",\n" +
          "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
          "      \"fb\": 0,\n" +
          "      \"i\": \"FpEbJrSp\",\n" +
          "      \"w\": 100,\n" +
          "      \"cp\": \"baidu-yuansheng\",\n" +
          "      \"s\": 0,\n" +
          "      \"ac\": 34,\n" +
          "      \"la\": \"E944\",\n" +
          "      \"sci\": \"1081\",\n" +
          "      \"wc\": 98,\n" +
          "      \"acr\": [\n" +
          "        5\n" +
          "      ]\n" +
          "    },\n" +
          "    {\n" +
          "      \"bamr\": 20,\n" +
          "      \"fbt\": 0,\n" +
          "      \"vs\": 1,\n" +
          "      \"bamw\": \"2\",\n" +
          "      \"vbad\": 0,\n" +
          "      \"ic\": {},\n" +
          "      \"vol\": 0,\n" +
          "      \"ia\": \"\",\n" +
          "      \"vba\": \"\",\n" +
          "      \"lar\": [\n" +
          "        1,\n" +
          "        3,\n" +
          "        5,\n" +
          "        7,\n" +
          "        9,\n" +
          "        11,\n" +
          "        13,\n" +
          "        15\n" +
          "      ],\n" +
          "      \"dp\": 0,\n" +
          "      \"vbat\": 0,\n" +
          "      \"bam\": 0,\n" +
          "      \"is\": 0,\n" +
          "      \"apv\": 0,\n" +
          "      \"at\": 0,\n" +
          "      \"ii\": 0,\n" +
          "      \"n\": \"推荐\",\n" +
          "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
          "      \"fb\": 0,\n" +
          "      \"i\": \"FpEbJrSp\",\n" +
          "      \"w\": 0,\n" +
          "      \"cp\": \"jijia_dygtx\",\n" +
          "      \"s\": 0,\n" +
          "      \"ac\": 63,\n" +
          "      \"la\": \"E944\",\n" +
          "      \"sci\": \"30282\",\n" +
          "      \"wc\": 0,\n" +
          "      \"acr\": [\n" +
          "        5\n" +
          "      ]\n" +
          "    },\n" +
          "    {\n" +
          "      \"bamr\": 20,\n" +
          "      \"fbt\": 0,\n" +
          "      \"pms\": {\n" +
          "        \"appName\": \"示例应用B_OPPO渠道\",\n" +
          "        \"appSid\": \"YOUR_APP_SID\",\n" +
          "        \"ccn\": \"159179\"\n" +
          "      },\n" +
          "      \"ccad\": \"\",\n" +
          "      \"vs\": 1,\n" +
          "      \"cct\": \"\",\n" +
          "      \"bamw\": \"2\",\n" +
          "      \"vbad\": 0,\n" +
          "      \"ic\": {},\n" +
          "      \"vol\": 1,\n" +
          "      \"ia\": \"\",\n" +
          "      \"vba\": \"\",\n" +
          "      \"lar\": [\n" +
          "        1,\n" +
          "        3,\n" +
          "        5,\n" +
          "        7,\n" +
          "        9,\n" +
          "        11,\n" +
          "        13,\n" +
          "        15\n" +
          "      ],\n" +
          "      \"dp\": 0,\n" +
          "      \"vbat\": 0,\n" +
          "      \"bam\": 0,\n" +
          "      \"is\": 0,\n" +
          "      \"apv\": 0,\n" +
          "      \"at\": 1,\n" +
          "      \"ii\": 0,\n" +
          "      \"n\": \"广场舞\",\n" +
          "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
          "      \"fb\": 0,\n" +
          "      \"i\": \"NbMHEkRo\",\n" +
          "      \"w\": 100,\n" +
          "      \"cp\": \"baidu-yuansheng\",\n" +
          "      \"s\": 1,\n" +
          "      \"ac\": 34,\n" +
          "      \"la\": \"E944\",\n" +
          "      \"sci\": \"1088\",\n" +
          "      \"wc\": 98,\n" +
          "      \"acr\": [\n" +
          "        5\n" +
          "      ]\n" +
          "    },\n" +
          "    {\n" +
          "      \"bamr\": 20,\n" +
          "      \"fbt\": 0,\n" +
          "      \"vs\": 1,\n" +
          "      \"bamw\": \"2\",\n" +
          "      \"vbad\": 0,\n" +
          "      \"ic\": {},\n" +
          "      \"vol\": 1,\n" +
          "      \"ia\": \"\",\n" +
          "      \"vba\": \"\",\n" +
          "      \"lar\": [\n" +
          "        1,\n" +
          "        3,\n" +
          "        5,\n" +
          "        7,\n" +
          "        9,\n" +
          "        11,\n" +
          "        13,\n" +
          "        15\n" +
          "      ],\n" +
          "      \"dp\": 0,\n" +
          "      \"vbat\": 0,\n" +
          "      \"bam\": 0,\n" +
          "      \"is\": 0,\n" +
          "      \"apv\": 0,\n" +
          "      \"at\": 0,\n" +
          "      \"ii\": 0,\n" +
          "      \"n\": \"广场舞\",\n" +
          "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
          "      \"fb\": 0,\n" +
          "      \"i\": \"NbMHEkRo\",\n" +
          "      \"w\": 0,\n" +
          "      \"cp\": \"jijia_dygtx\",\n" +
          "      \"s\": 1,\n" +
          "      \"ac\": 63,\n" +
          "      \"la\": \"E944\",\n" +
          "      \"sci\": \"2552\",\n" +
          "      \"wc\": 0,\n" +
          "      \"acr\": [\n" +
          "        5\n" +
          "      ]\n" +
          "    },\n" +
          "    {\n" +
          "      \"bamr\": 20,\n" +
          "      \"fbt\": 0,\n" +
          "      \"pms\": {\n" +
          "        \"appName\": \"示例应用B_OPPO渠道\",\n" +
          "        \"appSid\": \"YOUR_APP_SID\",\n" +
          "        \"ccn\": \"159179\"\n" +
          "      },\n" +
          "      \"vs\": 1,\n" +
          "      \"bamw\": \"2\",\n" +
          "      \"vbad\": 0,\n" +
          "      \"ic\": {},\n" +
          "      \"vol\": 1,\n" +
          "      \"ia\": \"\",\n" +
          "      \"vba\": \"\",\n" +
          "      \"lar\": [\n" +
          "        1,\n" +
          "        3,\n" +
          "        5,\n" +
          "        7,\n" +
          "        9,\n" +
          "        11,\n" +
          "        13,\n" +
          "        15\n" +
          "      ],\n" +
          "      \"dp\": 0,\n" +
          "      \"vbat\": 0,\n" +
          "      \"bam\": 0,\n" +
          "      \"is\": 0,\n" +
          "      \"apv\": 0,\n" +
          "      \"at\": 1,\n" +
          "      \"ii\": 0,\n" +
          "      \"n\": \"影视\",\n" +
          "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
          "      \"fb\": 0,\n" +
          "      \"i\": \"hnut443f\",\n" +
          "      \"w\": 100,\n" +
          "      \"cp\": \"baidu-h5\",\n" +
          "      \"s\": 2,\n" +
          "      \"ac\": 64,\n" +
          "      \"la\": \"E944\",\n" +
          "      \"sci\": \"1022\",\n" +
          "      \"wc\": 98,\n" +
          "      \"acr\": [\n" +
          "        5\n" +
          "      ]\n" +
          "    },\n" +
          "    {\n" +
          "      \"bamr\": 20,\n" +
          "      \"fbt\": 0,\n" +
          "      \"vs\": 1,\n" +
          "      \"bamw\": \"2\",\n" +
          "      \"vbad\": 0,\n" +
          "      \"ic\": {},\n" +
          "      \"vol\": 1,\n" +
          "      \"ia\": \"\",\n" +
          "      \"vba\": \"\",\n" +
          "      \"lar\": [\n" +
          "        1,\n" +
          "        3,\n" +
          "        5,\n" +
          "        7,\n" +
          "        9,\n" +
          "        11,\n" +
          "        13,\n" +
          "        15\n" +
          "      ],\n" +
          "      \"dp\": 0,\n" +
          "      \"vbat\": 0,\n" +
          "      \"bam\": 0,\n" +
          "      \"is\": 0,\n" +
          "      \"apv\": 0,\n" +
          "      \"at\": 0,\n" +
          "      \"ii\": 0,\n" +
          "      \"n\": \"影视\",\n" +
          "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
          "      \"fb\": 0,\n" +
          "      \"i\": \"h123443f\",\n" +
          "      \"w\": 0,\n" +
          "      \"cp\": \"jijia_dygtx\",\n" +
          "      \"s\": 2,\n" +
          "      \"ac\": 63,\n" +
          "      \"la\": \"E944\",\n" +
          "      \"sci\": \"2545\",\n" +
          "      \"wc\": 0,\n" +
          "      \"acr\": [\n" +
          "        5\n" +
          "      ]\n" +
          "    },\n" +
          "    {\n" +
          "      \"bamr\": 20,\n" +
          "      \"fbt\": 0,\n" +
          "      \"pms\": {\n" +
          "        \"appName\": \"示例应用B_OPPO渠道\",\n" +
          "        \"appSid\": \"YOUR_APP_SID\",\n" +
          "        \"ccn\": \"159179\"\n" +
          "      },\n" +
          "      \"vs\": 1,\n" +
          "      \"bamw\": \"2\",\n" +
          "      \"vbad\": 0,\n" +
          "      \"ic\": {},\n" +
          "      \"vol\": 1,\n" +
          "      \"ia\": \"\",\n" +
          "      \"vba\": \"\",\n" +
          "      \"lar\": [\n" +
          "        1,\n" +
          "        3,\n" +
          "        5,\n" +
          "        7,\n" +
          "        9,\n" +
          "        11,\n" +
          "        13,\n" +
          "        15\n" +
          "      ],\n" +
          "      \"dp\": 0,\n" +
          "      \"vbat\": 0,\n" +
          "      \"bam\": 0,\n" +
          "      \"is\": 0,\n" +
          "      \"apv\": 0,\n" +
          "      \"at\": 1,\n" +
          "      \"ii\": 0,\n" +
          "      \"n\": \"搞笑\",\n" +
          "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
          "      \"fb\": 0,\n" +
          "      \"i\": \"HLvZKi1m\",\n" +
          "      \"w\": 100,\n" +
          "      \"cp\": \"baidu-yuansheng\",\n" +
          "      \"s\": 3,\n" +
          "      \"ac\": 34,\n" +
          "      \"la\": \"E944\",\n" +
          "      \"sci\": \"1059\",\n" +
          "      \"wc\": 98,\n" +
          "      \"acr\": [\n" +
          "        5\n" +
          "      ]\n" +
          "    },\n" +
          "    {\n" +
          "      \"bamr\": 20,\n" +
          "      \"fbt\": 0,\n" +
          "      \"vs\": 1,\n" +
          "      \"bamw\": \"2\",\n" +
          "      \"vbad\": 0,\n" +
          "      \"ic\": {},\n" +
          "      \"vol\": 1,\n" +
          "      \"ia\": \"\",\n" +
          "      \"vba\": \"\",\n" +
          "      \"lar\": [\n" +
          "        1,\n" +
          "        3,\n" +
          "        5,\n" +
          "        7,\n" +
          "        9,\n" +
          "        11,\n" +
          "        13,\n" +
          "        15\n" +
          "      ],\n" +
          "      \"dp\": 0,\n" +
          "      \"vbat\": 0,\n" +
          "      \"bam\": 0,\n" +
          "      \"is\": 0,\n" +
          "      \"apv\": 0,\n" +
          "      \"at\": 0,\n" +
          "      \"ii\": 0,\n" +
          "      \"n\": \"搞笑\",\n" +
          "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
          "      \"fb\": 0,\n" +
          "      \"i\": \"HLvZKi1m\",\n" +
          "      \"w\": 0,\n" +
          "      \"cp\": \"jijia_dygtx\",\n" +
          "      \"s\": 3,\n" +
          "      \"ac\": 63,\n" +
          "      \"la\": \"E944\",\n" +
          "      \"sci\": \"30281\",\n" +
          "      \"wc\": 0,\n" +
          "      \"acr\": [\n" +
          "        5\n" +
          "      ]\n" +
          "    },\n" +
          "    {\n" +
          "      \"bamr\": 20,\n" +
          "      \"fbt\": 0,\n" +
          "      \"pms\": {\n" +
          "        \"appName\": \"示例应用B_OPPO渠道\",\n" +
          "        \"appSid\": \"YOUR_APP_SID\",\n" +
          "        \"ccn\": \"159179\"\n" +
          "      },\n" +
          "      \"vs\": 1,\n" +
          "      \"bamw\": \"2\",\n" +
          "      \"vbad\": 0,\n" +
          "      \"ic\": {},\n" +
          "      \"vol\": 1,\n" +
          "      \"ia\": \"\",\n" +
          "      \"vba\": \"\",\n" +
          "      \"lar\": [\n" +
          "        1,\n" +
          "        3,\n" +
          "        5,\n" +
          "        7,\n" +
          "        9,\n" +
          "        11,\n" +
          "        13,\n" +
          "        15\n" +
          "      ],\n" +
          "      \"dp\": 0,\n" +
          "      \"vbat\": 0,\n" +
          "      \"bam\": 0,\n" +
          "      \"is\": 0,\n" +
          "      \"apv\": 0,\n" +
          "      \"at\": 1,\n" +
          "      \"ii\": 0,\n" +
          "      \"n\": \"小品\",\n" +
          "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
          "      \"fb\": 0,\n" +
          "      \"i\": \"gKwgwrnN\",\n" +
          "      \"w\": 100,\n" +
          "      \"cp\": \"baidu-yuansheng\",\n" +
          "      \"s\": 4,\n" +
          "      \"ac\": 34,\n" +
          "      \"la\": \"E944\",\n" +
          "      \"sci\": \"1062\",\n" +
          "      \"wc\": 98,\n" +
          "      \"acr\": [\n" +
          "        5\n" +
          "      ]\n" +
          "    },\n" +
          "    {\n" +
          "      \"bamr\": 20,\n" +
          "      \"fbt\": 0,\n" +
          "      \"vs\": 1,\n" +
          "      \"bamw\": \"2\",\n" +
          "      \"vbad\": 0,\n" +
          "      \"ic\": {},\n" +
          "      \"vol\": 1,\n" +
          "      \"ia\": \"\",\n" +
          "      \"vba\": \"\",\n" +
          "      \"lar\": [\n" +
          "        1,\n" +
          "        3,\n" +
          "        5,\n" +
          "        7,\n" +
          "        9,\n" +
          "        11,\n" +
          "        13,\n" +
          "        15\n" +
          "      ],\n" +
          "      \"dp\": 0,\n" +
          "      \"vbat\": 0,\n" +
          "      \"bam\": 0,\n" +
          "      \"is\": 0,\n" +
          "      \"apv\": 0,\n" +
          "      \"at\": 0,\n" +
          "      \"ii\": 0,\n" +
          "      \"n\": \"小品\",\n" +
          "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
          "      \"fb\": 0,\n" +
          "      \"i\": \"gKwgwrnN\",\n" +
          "      \"w\": 0,\n" +
          "      \"cp\": \"jijia_dygtx\",\n" +
          "      \"s\": 4,\n" +
          "      \"ac\": 63,\n" +
          "      \"la\": \"E944\",\n" +
          "      \"sci\": \"2547\",\n" +
          "      \"wc\": 0,\n" +
          "      \"acr\": [\n" +
          "        5\n" +
          "      ]\n" +
          "    },\n" +
          "    {\n" +
          "      \"bamr\": 20,\n" +
          "      \"fbt\": 0,\n" +
          "      \"pms\": {\n" +
          "        \"appName\": \"示例应用B_OPPO渠道\",\n" +
          "        \"appSid\": \"YOUR_APP_SID\",\n" +
          "        \"ccn\": \"159179\"\n" +
          "      },\n" +
          "      \"vs\": 1,\n" +
          "      \"bamw\": \"2\",\n" +
          "      \"vbad\": 0,\n" +
          "      \"ic\": {},\n" +
          "      \"vol\": 1,\n" +
          "      \"ia\": \"\",\n" +
          "      \"vba\": \"\",\n" +
          "      \"lar\": [\n" +
          "        1,\n" +
          "        3,\n" +
          "        5,\n" +
          "        7,\n" +
          "        9,\n" +
          "        11,\n" +
          "        13,\n" +
          "        15\n" +
          "      ],\n" +
          "      \"dp\": 0,\n" +
          "      \"vbat\": 0,\n" +
          "      \"bam\": 0,\n" +
          "      \"is\": 0,\n" +
          "      \"apv\": 0,\n" +
          "      \"at\": 1,\n" +
          "      \"ii\": 0,\n" +
          "      \"n\": \"生活\",\n" +
          "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
          "      \"fb\": 0,\n" +
          "      \"i\": \"BubvlWBZ\",\n" +
          "      \"w\": 100,\n" +
          "      \"cp\": \"baidu-yuansheng\",\n" +
          "      \"s\": 5,\n" +
          "      \"ac\": 34,\n" +
          "      \"la\": \"E944\",\n" +
          "      \"sci\": \"1066\",\n" +
          "      \"wc\": 98,\n" +
          "      \"acr\": [\n" +
          "        5\n" +
          "      ]\n" +
          "    },\n" +
          "    {\n" +
          "      \"bamr\": 20,\n" +
          "      \"fbt\": 0,\n" +
          "      \"vs\": 1,\n" +
          "      \"bamw\": \"2\",\n" +
          "      \"vbad\": 0,\n" +
          "      \"ic\": {},\n" +
          "      \"vol\": 1,\n" +
          "      \"ia\": \"\",\n" +
          "      \"vba\": \"\",\n" +
          "      \"lar\": [\n" +
          "        1,\n" +
          "        3,\n" +
          "        5,\n" +
          "        7,\n" +
          "        9,\n" +
          "        11,\n" +
          "        13,\n" +
          "        15\n" +
          "      ],\n" +
          "      \"dp\": 0,\n" +
          "      \"vbat\": 0,\n" +
          "      \"bam\": 0,\n" +
          "      \"is\": 0,\n" +
          "      \"apv\": 0,\n" +
          "      \"at\": 0,\n" +
          "      \"ii\": 0,\n" +
          "      \"n\": \"生活\",\n" +
          "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
          "      \"fb\": 0,\n" +
          "      \"i\": \"BubvlWBZ\",\n" +
          "      \"w\": 0,\n" +
          "      \"cp\": \"jijia_dygtx\",\n" +
          "      \"s\": 5,\n" +
          "      \"ac\": 63,\n" +
          "      \"la\": \"E944\",\n" +
          "      \"sci\": \"2550\",\n" +
          "      \"wc\": 0,\n" +
          "      \"acr\": [\n" +
          "        5\n" +
          "      ]\n" +
          "    },\n" +
          "    {\n" +
          "      \"bamr\": 20,\n" +
          "      \"fbt\": 0,\n" +
          "      \"pms\": {\n" +
          "        \"appName\": \"示例应用B_OPPO渠道\",\n" +
          "        \"appSid\": \"YOUR_APP_SID\",\n" +
          "        \"ccn\": \"159179\"\n" +
          "      },\n" +
          "      \"vs\": 1,\n" +
          "      \"bamw\": \"2\",\n" +
          "      \"vbad\": 0,\n" +
          "      \"ic\": {},\n" +
          "      \"vol\": 1,\n" +
          "      \"ia\": \"\",\n" +
          "      \"vba\": \"\",\n" +
          "      \"lar\": [\n" +
          "        1,\n" +
          "        3,\n" +
          "        5,\n" +
          "        7,\n" +
          "        9,\n" +
          "        11,\n" +
          "        13,\n" +
          "        15\n" +
          "      ],\n" +
          "      \"dp\": 0,\n" +
          "      \"vbat\": 0,\n" +
          "      \"bam\": 0,\n" +
          "      \"is\": 0,\n" +
          "      \"apv\": 0,\n" +
          "      \"at\": 1,\n" +
          "      \"ii\": 0,\n" +
          "      \"n\": \"社会\",\n" +
          "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
          "      \"fb\": 0,\n" +
          "      \"i\": \"YrebC1Ah\",\n" +
          "      \"w\": 100,\n" +
          "      \"cp\": \"baidu-yuansheng\",\n" +
          "      \"s\": 6,\n" +
          "      \"ac\": 34,\n" +
          "      \"la\": \"E944\",\n" +
          "      \"sci\": \"1063\",\n" +
          "      \"wc\": 98,\n" +
          "      \"acr\": [\n" +
          "        5\n" +
          "      ]\n" +
          "    },\n" +
          "    {\n" +
          "      \"bamr\": 20,\n" +
          "      \"fbt\": 0,\n" +
          "      \"vs\": 1,\n" +
          "      \"bamw\": \"2\",\n" +
          "      \"vbad\": 0,\n" +
          "      \"ic\": {},\n" +
          "      \"vol\": 1,\n" +
          "      \"ia\": \"\",\n" +
          "      \"vba\": \"\",\n" +
          "      \"lar\": [\n" +
          "        1,\n" +
          "        3,\n" +
          "        5,\n" +
          "        7,\n" +
          "        9,\n" +
          "        11,\n" +
          "        13,\n" +
          "        15\n" +
          "      ],\n" +
          "      \"dp\": 0,\n" +
          "      \"vbat\": 0,\n" +
          "      \"bam\": 0,\n" +
          "      \"is\": 0,\n" +
          "      \"apv\": 0,\n" +
          "      \"at\": 0,\n" +
          "      \"ii\": 0,\n" +
          "      \"n\": \"社会\",\n" +
          "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
          "      \"fb\": 0,\n" +
          "      \"i\": \"YrebC1Ah\",\n" +
          "      \"w\": 0,\n" +
          "      \"cp\": \"jijia_dygtx\",\n" +
          "      \"s\": 6,\n" +
          "      \"ac\": 63,\n" +
          "      \"la\": \"E944\",\n" +
          "      \"sci\": \"2562\",\n" +
          "      \"wc\": 0,\n" +
          "      \"acr\": [\n" +
          "        5\n" +
          "      ]\n" +
          "    },\n" +
          "    {\n" +
          "      \"bamr\": 20,\n" +
          "      \"fbt\": 0,\n" +
          "      \"pms\": {\n" +
          "        \"appName\": \"示例应用B_OPPO渠道\",\n" +
          "        \"appSid\": \"YOUR_APP_SID\",\n" +
          "        \"ccn\": \"159179\"\n" +
          "      },\n" +
          "      \"vs\": 1,\n" +
          "      \"bamw\": \"2\",\n" +
          "      \"vbad\": 0,\n" +
          "      \"ic\": {},\n" +
          "      \"vol\": 1,\n" +
          "      \"ia\": \"\",\n" +
          "      \"vba\": \"\",\n" +
          "      \"lar\": [\n" +
          "        1,\n" +
          "        3,\n" +
          "        5,\n" +
          "        7,\n" +
          "        9,\n" +
          "        11,\n" +
          "        13,\n" +
          "        15\n" +
          "      ],\n" +
          "      \"dp\": 0,\n" +
          "      \"vbat\": 0,\n" +
          "      \"bam\": 0,\n" +
          "      \"is\": 0,\n" +
          "      \"apv\": 0,\n" +
          "      \"at\": 1,\n" +
          "      \"ii\": 0,\n" +
          "      \"n\": \"娱乐\",\n" +
          "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
          "      \"fb\": 0,\n" +
          "      \"i\": \"95TvFwoo\",\n" +
          "      \"w\": 100,\n" +
          "      \"cp\": \"baidu-yuansheng\",\n" +
          "      \"s\": 7,\n" +
          "      \"ac\": 34,\n" +
          "      \"la\": \"E944\",\n" +
          "      \"sci\": \"1061\",\n" +
          "      \"wc\": 98,\n" +
          "      \"acr\": [\n" +
          "        5\n" +
          "      ]\n" +
          "    },\n" +
          "    {\n" +
          "      \"bamr\": 20,\n" +
          "      \"fbt\": 0,\n" +
          "      \"vs\": 1,\n" +
          "      \"bamw\": \"2\",\n" +
          "      \"vbad\": 0,\n" +
          "      \"ic\": {},\n" +
          "      \"vol\": 1,\n" +
          "      \"ia\": \"\",\n" +
          "      \"vba\": \"\",\n" +
          "      \"lar\": [\n" +
          "        1,\n" +
          "        3,\n" +
          "        5,\n" +
          "        7,\n" +
          "        9,\n" +
          "        11,\n" +
          "        13,\n" +
          "        15\n" +
          "      ],\n" +
          "      \"dp\": 0,\n" +
          "      \"vbat\": 0,\n" +
          "      \"bam\": 0,\n" +
          "      \"is\": 0,\n" +
          "      \"apv\": 0,\n" +
          "      \"at\": 0,\n" +
          "      \"ii\": 0,\n" +
          "      \"n\": \"娱乐\",\n" +
          "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
          "      \"fb\": 0,\n" +
          "      \"i\": \"95TvFwoo\",\n" +
          "      \"w\": 0,\n" +
          "      \"cp\": \"jijia_dygtx\",\n" +
          "      \"s\": 7,\n" +
          "      \"ac\": 63,\n" +
          "      \"la\": \"E944\",\n" +
          "      \"sci\": \"2543\",\n" +
          "      \"wc\": 0,\n" +
          "      \"acr\": [\n" +
          "        5\n" +
          "      ]\n" +
          "    },\n" +
          "    {\n" +
          "      \"bamr\": 20,\n" +
          "      \"fbt\": 0,\n" +
          "      \"pms\": {\n" +
          "        \"appName\": \"示例应用B_OPPO渠道\",\n" +
          "        \"appSid\": \"YOUR_APP_SID\",\n" +
          "        \"ccn\": \"159179\"\n" +
          "      },\n" +
          "      \"ccad\": \"\",\n" +
          "      \"vs\": 1,\n" +
          "      \"cct\": \"\",\n" +
          "      \"bamw\": \"2\",\n" +
          "      \"vbad\": 0,\n" +
          "      \"ic\": {},\n" +
          "      \"vol\": 1,\n" +
          "      \"ia\": \"\",\n" +
          "      \"vba\": \"\",\n" +
          "      \"lar\": [\n" +
          "        1,\n" +
          "        3,\n" +
          "        5,\n" +
          "        7,\n" +
          "        9,\n" +
          "        11,\n" +
          "        13,\n" +
          "        15\n" +
          "      ],\n" +
          "      \"dp\": 0,\n" +
          "      \"vbat\": 0,\n" +
          "      \"bam\": 0,\n" +
          "      \"is\": 0,\n" +
          "      \"apv\": 0,\n" +
          "      \"at\": 1,\n" +
          "      \"ii\": 0,\n" +
          "      \"n\": \"音乐\",\n" +
          "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
          "      \"fb\": 0,\n" +
          "      \"i\": \"pKV0XR5Y\",\n" +
          "      \"w\": 100,\n" +
          "      \"cp\": \"baidu-yuansheng\",\n" +
          "      \"s\": 8,\n" +
          "      \"ac\": 34,\n" +
          "      \"la\": \"E944\",\n" +
          "      \"sci\": \"1058\",\n" +
          "      \"wc\": 98,\n" +
          "      \"acr\": [\n" +
          "        5\n" +
          "      ]\n" +
          "    },\n" +
          "    {\n" +
          "      \"bamr\": 20,\n" +
          "      \"fbt\": 0,\n" +
          "      \"vs\": 1,\n" +
          "      \"bamw\": \"2\",\n" +
          "      \"vbad\": 0,\n" +
          "      \"ic\": {},\n" +
          "      \"vol\": 1,\n" +
          "      \"ia\": \"\",\n" +
          "      \"vba\": \"\",\n" +
          "      \"lar\": [\n" +
          "        1,\n" +
          "        3,\n" +
          "        5,\n" +
          "        7,\n" +
          "        9,\n" +
          "        11,\n" +
          "        13,\n" +
          "        15\n" +
          "      ],\n" +
          "      \"dp\": 0,\n" +
          "      \"vbat\": 0,\n" +
          "      \"bam\": 0,\n" +
          "      \"is\": 0,\n" +
          "      \"apv\": 0,\n" +
          "      \"at\": 0,\n" +
          "      \"ii\": 0,\n" +
          "      \"n\": \"音乐\",\n" +
          "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
          "      \"fb\": 0,\n" +
          "      \"i\": \"pKV0XR5Y\",\n" +
          "      \"w\": 0,\n" +
          "      \"cp\": \"jijia_dygtx\",\n" +
          "      \"s\": 8,\n" +
          "      \"ac\": 63,\n" +
          "      \"la\": \"E944\",\n" +
          "      \"sci\": \"2541\",\n" +
          "      \"wc\": 0,\n" +
          "      \"acr\": [\n" +
          "        5\n" +
          "      ]\n" +
          "    },\n" +
          "    {\n" +
          "      \"bamr\": 20,\n" +
          "      \"fbt\": 0,\n" +
          "      \"pms\": {\n" +
          "        \"appName\": \"示例应用B_OPPO渠道\",\n" +
          "        \"appSid\": \"YOUR_APP_SID\",\n" +
          "        \"ccn\": \"159179\"\n" +
          "      },\n" +
          "      \"vs\": 1,\n" +
          "      \"bamw\": \"2\",\n" +
          "      \"vbad\": 0,\n" +
          "      \"ic\": {},\n" +
          "      \"vol\": 1,\n" +
          "      \"ia\": \"\",\n" +
          "      \"vba\": \"\",\n" +
          "      \"lar\": [\n" +
          "        1,\n" +
          "        3,\n" +
          "        5,\n" +
          "        7,\n" +
          "        9,\n" +
          "        11,\n" +
          "        13,\n" +
          "        15\n" +
          "      ],\n" +
          "      \"dp\": 0,\n" +
          "      \"vbat\": 0,\n" +
          "      \"bam\": 0,\n" +
          "      \"is\": 0,\n" +
          "      \"apv\": 0,\n" +
          "      \"at\": 1,\n" +
          "      \"ii\": 0,\n" +
          "      \"n\": \"游戏\",\n" +
          "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
          "      \"fb\": 0,\n" +
          "      \"i\": \"iP13nwDV\",\n" +
          "      \"w\": 100,\n" +
          "      \"cp\": \"baidu-yuansheng\",\n" +
          "      \"s\": 9,\n" +
          "      \"ac\": 34,\n" +
          "      \"la\": \"E944\",\n" +
          "      \"sci\": \"1067\",\n" +
          "      \"wc\": 98,\n" +
          "      \"acr\": [\n" +
          "        5\n" +
          "      ]\n" +
          "    },\n" +
          "    {\n" +
          "      \"bamr\": 20,\n" +
          "      \"fbt\": 0,\n" +
          "      \"vs\": 1,\n" +
          "      \"bamw\": \"2\",\n" +
          "      \"vbad\": 0,\n" +
          "      \"ic\": {},\n" +
          "      \"vol\": 1,\n" +
          "      \"ia\": \"\",\n" +
          "      \"vba\": \"\",\n" +
          "      \"lar\": [\n" +
          "        1,\n" +
          "        3,\n" +
          "        5,\n" +
          "        7,\n" +
          "        9,\n" +
          "        11,\n" +
          "        13,\n" +
          "        15\n" +
          "      ],\n" +
          "      \"dp\": 0,\n" +
          "      \"vbat\": 0,\n" +
          "      \"bam\": 0,\n" +
          "      \"is\": 0,\n" +
          "      \"apv\": 0,\n" +
          "      \"at\": 0,\n" +
          "      \"ii\": 0,\n" +
          "      \"n\": \"游戏\",\n" +
          "      \"pid\": \"bcc3aaefd34a066de39396faa567cb27\",\n" +
          "      \"fb\": 0,\n" +
          "      \"i\": \"iP13nwDV\",\n" +
          "      \"w\": 0,\n" +
          "      \"cp\": \"jijia_dygtx\",\n" +
          "      \"s\": 9,\n" +
          "      \"ac\": 63,\n" +
          "      \"la\": \"E944\",\n" +
          "      \"sci\": \"2557\",\n" +
          "      \"wc\": 0,\n" +
          "      \"acr\": [\n" +
          "        5\n" +
          "      ]\n" +
          "    },\n" +
          "    {\n" +
          "      \"bamr\": 20,\n" +
          "      \"fbt\": 0,\n" +
          "      \"pms\": {\n" +
          "        \"appName\": \"示例应用B\",\n" +
          "        \"TTAppId\": \"YOUR_TT_APP_ID\"\n" +
          "      },\n" +
          "      \"ccad\": \"\",\n" +
          "      \"vs\": 1,\n" +
          "      \"cct\": \"\",\n" +
          "      \"bamw\": \"2\",\n" +
          "      \"vbad\": 0,\n" +
          "      \"ic\": {},\n" +
          "      \"vol\": 0,\n" +
          "      \"ia\": \"\",\n" +
          "      \"vba\": \"\",\n" +
          "      \"lar\": [],\n" +
          "      \"dp\": 0,\n" +
          "      \"vbat\": 0,\n" +
          "      \"bam\": 0,\n" +
          "      \"is\": 0,\n" +
          "      \"apv\": 0,\n" +
          "      \"at\": 1,\n" +
          "      \"ii\": 0,\n" +
          "      \"n\": \"短剧\",\n" +
          "      \"pid\": \"cd10fa42a4af39488249eae2c8f28fbf\",\n" +
          "      \"fb\": 0,\n" +
          "      \"i\": \"GRSdYtUG\",\n" +
          "      \"w\": 0,\n" +
          "      \"cp\": \"chuanshanjia-drama\",\n" +
          "      \"s\": 13,\n" +
          "      \"ac\": 60,\n" +
          "      \"la\": \"\",\n" +
          "      \"sci\": \"only_drama\",\n" +
          "      \"wc\": 0,\n" +
          "      \"acr\": []\n" +
          "    }\n" +
          "  ],\n" +
          "  \"ver\": 1701744098000,\n" +
          "  \"code\": 0\n" +
          "}";
}
