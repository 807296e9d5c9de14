/*
 * Drives the app's request classes against a local ApiServer that is started and signed in to
 * before each test and stopped after it. Each test builds a request and passes it to send, which
 * installs a listener that records the finished request and then blocks until that listener has
 * fired. The test then reads the fields the request filled: data, resultCode, resultMsg,
 * httpStatus and statusMessage. The tests cover news paging, a collect toggled by calling it
 * twice, a posted reply appearing in question detail, and how an unknown id and an unreachable
 * server are both reported through the listener.
 */
package com.he.joint.api;

import static com.he.joint.AppTestSupport.signIn;
import static com.he.joint.AppTestSupport.startServer;
import static com.he.joint.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.he.joint.bean.DetailinformationBean;
import com.he.joint.bean.NewsListBean;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.ApiServer;

/** Requests as the screens send them, answered by the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RequestRoundTripTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
        signIn();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Sends the request through its listener and waits for the answer. */
    private static <R extends BaseRequest> R send(R request, Runnable call) {
        // Collects the finished request; the list becoming non-empty is the only signal that the
        // callback ran.
        final List<BaseRequest> done = new ArrayList<>();
        request.listener = done::add;
        call.run();
        // Polls instead of returning at once, because the answer arrives asynchronously after call
        // has returned.
        waitFor(() -> !done.isEmpty());
        return request;
    }

    private static List<String> titles(NewsListRequest2 r) {
        List<String> l = new ArrayList<>();
        // Casts data without a check, so this only works on a successful answer; on a failure data
        // is null and this throws.
        for (NewsListBean.NewsNav n : ((NewsListBean) r.data).newsNav) l.add(n.title);
        return l;
    }

    @Test
    public void newsListPages() {
        List<String> all = new ArrayList<>();
        // Builds the expected order from the server's own rows: categories 11 and 12 together,
        // highest id first.
        server.rows("news").stream().filter(n -> List.of("11", "12").contains(n.get("category_id").getAsString()))
                .sorted((a, b) -> Long.compare(b.get("id").getAsLong(), a.get("id").getAsLong()))
                .forEach(n -> all.add(n.get("title").getAsString()));
        // One row fewer than the total per page, so page 1 must hold all titles but the last and
        // page 2 exactly that last one; with 5 rows, size 4 gives titles 0 to 3, then title 4.
        // Needs at least two rows, or the page size would be zero.
        server.setPageSize(all.size() - 1);
        NewsListRequest2 first = new NewsListRequest2();
        send(first, () -> first.getNewsList("1", "11"));
        assertEquals(all.subList(0, all.size() - 1), titles(first));
        NewsListRequest2 second = new NewsListRequest2();
        send(second, () -> second.getNewsList("2", "11"));
        assertEquals(all.subList(all.size() - 1, all.size()), titles(second));
    }

    @Test
    public void collectThenUncollect() {
        CollectsRequest first = new CollectsRequest();
        send(first, () -> first.requestCollects("301", "1"));
        assertEquals("收藏成功！", first.resultMsg);
        CollectsRequest second = new CollectsRequest();
        // The same call with the same arguments a second time undoes the first, reporting code 1
        // and the uncollect message.
        send(second, () -> second.requestCollects("301", "1"));
        assertEquals(1, second.resultCode);
        assertEquals("取消收藏成功", second.resultMsg);
    }

    @Test
    public void postedReplyShowsInQuestionDetail() {
        AnswerReplyRequest reply = new AnswerReplyRequest();
        send(reply, () -> reply.postAnswerReply("601", "谢谢，已经试过了"));
        assertEquals(1, reply.resultCode);
        QuestionDetailRequest2 detail = new QuestionDetailRequest2();
        send(detail, () -> detail.getQuestionDetail("501", "1"));
        DetailinformationBean bean = (DetailinformationBean) detail.data;
        // Takes the first answer's reply list and expects the newly posted reply at its end.
        List<DetailinformationBean.AnswerReplyBean> replies = bean.question_detail.answer_content.get(0).answer_reply;
        assertEquals("谢谢，已经试过了", replies.get(replies.size() - 1).content);
    }

    @Test
    public void unknownIdAndStoppedServerReachTheListener() {
        QuestionDetailRequest2 unknown = new QuestionDetailRequest2();
        send(unknown, () -> unknown.getQuestionDetail("999999", "1"));
        // A missing question is not an HTTP error: status stays 200, and the failure shows only in
        // resultCode 0, the message and a null data.
        assertEquals(200, unknown.httpStatus);
        assertEquals(0, unknown.resultCode);
        assertEquals("问题不存在", unknown.resultMsg);
        assertNull(unknown.data);

        // Stopping the server mid-test makes the next request fail at the connection, which must
        // still reach the listener with statusMessage set.
        server.stop();
        NewsListRequest2 offline = new NewsListRequest2();
        send(offline, () -> offline.getNewsList("1", "11"));
        assertEquals("网络连接失败", offline.statusMessage);
    }
}
