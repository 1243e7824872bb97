/*
 * A one-connection SMTP server thread on the loopback address replies to each command line with a
 * fixed code and logs every line it received; the tests point an XJTMailer at its port and compare
 * that log. finish() has to come after the send: it waits for the thread, closes the socket and
 * returns the log. The first test checks command order, headers and dot-stuffing. The second
 * refuses the recipient with a 5xx reply, passes a recipient containing CR LF, and checks the
 * exception message and that DATA never followed.
 */
package com.ge.med.idc;

import static org.junit.Assert.*;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class XJTMailerTest {

    /** A one-connection SMTP peer on the loopback address; it records what the client sent. */
    static class Peer extends Thread {
        final ServerSocket server;
        final String rcptReply;
        /**
         * Written by the peer thread and read only after join in finish, which is what makes the
         * unsynchronised builder's contents visible to the test.
         */
        final StringBuilder transcript = new StringBuilder();

        Peer(String rcptReply) throws Exception {
            // Port 0 lets the system choose a free port; the backlog of 1 fits the single
            // connection the peer accepts.
            server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
            this.rcptReply = rcptReply;
            start();
        }

        public void run() {
            try (Socket s = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
                OutputStream out = s.getOutputStream();
                // A two-line greeting, so the client has to read past the "220-" continuation
                // line.
                out.write("220-peer ready\r\n220 ok\r\n".getBytes());
                // While true, lines are message body and get no reply until a line holding only
                // '.'.
                boolean data = false;
                for (String line; (line = in.readLine()) != null; ) {
                    transcript.append(line).append('\n');
                    String reply = null;
                    if (data) {
                        if (line.equals(".")) { data = false; reply = "250 queued"; }
                    } else if (line.startsWith("RCPT")) {
                        // The RCPT reply comes from the test, so the same peer can accept or
                        // refuse a recipient.
                        reply = rcptReply;
                    } else if (line.equals("DATA")) {
                        data = true; reply = "354 go ahead";
                    } else if (line.equals("QUIT")) {
                        out.write("221 bye\r\n".getBytes());
                        break;
                    } else {
                        // Any other command, such as HELO or MAIL, gets 250.
                        reply = "250 ok";
                    }
                    if (reply != null) out.write((reply + "\r\n").getBytes());
                    // After a 5xx reply the peer stops reading and the socket closes.
                    if (reply != null && reply.startsWith("5")) break;
                }
            } catch (Exception e) {
                // A peer failure ends up in the log, so it appears in the failing assertion's
                // message.
                transcript.append("peer failed: ").append(e);
            }
        }

        String finish() throws Exception {
            // The 5 second limit keeps a stuck client from hanging the test.
            join(5000);
            server.close();
            return transcript.toString();
        }
    }

    @Test
    public void sendsMailToSmtpPeer() throws Exception {
        Peer peer = new Peer("250 ok");
        XJTMailer mailer = new XJTMailer(InetAddress.getLoopbackAddress().getHostAddress(), peer.server.getLocalPort(), "viewer@site.example");
        // The body line starting with '.' must arrive as "..", and the message ends with a lone
        // '.'.
        mailer.send("admin@site.example", "New user", "line one\n.dot line\nlast");
        String t = peer.finish();
        assertTrue(t, t.startsWith("HELO "));
        // readLine strips CR LF, so the expected log uses '\n': MAIL, RCPT, DATA, From, To and
        // Subject headers, a blank line, the body, the terminator, then QUIT.
        assertTrue(t, t.contains("MAIL From:<viewer@site.example>\nRCPT TO:<admin@site.example>\nDATA\n"
            + "From: viewer@site.example\nTo: admin@site.example\nSubject: New user\n\n"
            + "line one\n..dot line\nlast\n.\nQUIT\n"));
    }

    @Test
    public void refusedRecipientFailsAndHeadersCannotBeInjected() throws Exception {
        Peer peer = new Peer("550 no such user");
        XJTMailer mailer = new XJTMailer(InetAddress.getLoopbackAddress().getHostAddress(), peer.server.getLocalPort(), "viewer@site.example");
        try {
            // The recipient string carries CR LF and a second RCPT command.
            mailer.sendHTML("x@site.example>\r\nRCPT TO:<y@site.example", "s", "<b>t</b>");
            fail("a refused recipient was accepted");
        } catch (ConnectException expected) {
            // The message is the command as sent followed by the reply code; the CR LF is gone, so
            // the injected command stayed on the same line as the first.
            assertEquals("RCPT TO:<x@site.example>RCPT TO:<y@site.example>550", expected.getMessage());
        }
        String t = peer.finish();
        // The mailer stopped at the refusal and never began a message.
        assertFalse(t, t.contains("DATA"));
    }
}
