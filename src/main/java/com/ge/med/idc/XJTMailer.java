package com.ge.med.idc;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

/*
 * Minimal SMTP client. The SMTP server, port and sender address are given
 * to the constructor; each send opens a new connection, delivers a single
 * message to a single recipient and closes the connection.
 */
public class XJTMailer {
	/**
	 * The socket, reader and writer are replaced on every send; one instance must not send from
	 * two threads at once.
	 */
	private Socket socket;
	private BufferedReader reader;
	private PrintWriter writer;
	private String smtp;		//SMTP server name
	private String sender;		//sender email address
	private int port;		//SMTP server port

	public XJTMailer(String smtp, int port, String sender) {
		this.smtp = smtp;
		this.sender = sender;
		this.port = port;
	}

	/**
	 * Initializes a connection to a SMTP server.
	 * Opens a connection to a SMTP server and prepares to
	 * send emails.
	 * @throws ConnectException No connection to SMTP server.
	 */
	private void init(String smtp, int port) throws IOException {
		// The server speaks first, so the greeting is read before any command goes out.
		socket = new Socket(smtp, port);
		reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
		writer = new PrintWriter(socket.getOutputStream());
		int rc = getResponse();
		// Replies are grouped by their first digit; any 2xx greeting is accepted, e.g. 220 / 100 =
		// 2.
		if (rc/100 != 2) {
			socket.close();
			throw new ConnectException("invalid smtp server " + smtp);
		}
	}


        /**
         * closes this XJTMailer. The underlying socket connecion to the smtp server
         * is closed.
         *
         */
	private void close() throws java.io.IOException {
		// Only the socket is closed; the reader and writer close along with its streams.
		socket.close();
	}


        /**
         * Sends a plain text message to the given recipient. This method is synchronous
         * -- it will block until the message is sent.
         *
         */
	public void send(String recipient, String subject, String text)
                throws java.net.UnknownHostException, java.io.IOException {
                // Each message opens its own connection, which is closed only after QUIT succeeds.
                // If a step throws, the socket stays open.
                init(smtp, port);

		sendCommand ("HELO " + InetAddress.getLocalHost ().getHostName (), 2);
		// Line breaks are removed from addresses so they cannot add extra SMTP commands.
		sendCommand ("MAIL From:<" + stripLineBreaks(sender) + ">", 2);
		sendCommand ("RCPT TO:<" + stripLineBreaks(recipient) + ">", 2);
		// DATA expects a 3xx reply, normally 354, before the message content may follow.
		sendCommand ("DATA", 3);

		sendMessage (sender, recipient, subject, text);

		sendCommand ("QUIT", 2);
		close ();
	}

	/**
	 * Sends an HTML message to the given recipient. This method is synchronous
	 * -- it will block until the message is sent.
	 *
	 */
	public void sendHTML(String recipient, String subject, String text)
                throws java.net.UnknownHostException, java.io.IOException {
                init(smtp, port);

		sendCommand ("HELO " + InetAddress.getLocalHost ().getHostName (), 2);
		sendCommand ("MAIL From:<" + stripLineBreaks(sender) + ">", 2);
		sendCommand ("RCPT TO:<" + stripLineBreaks(recipient) + ">", 2);
		sendCommand ("DATA", 3);

		sendHTMLMessage (sender, recipient, subject, text);

		sendCommand ("QUIT", 2);
		close ();
	}

	/**
	 * Sends a command string to a SMTP server.
	 * @param cmd Command string.
	 */
	protected void sendCommand(String cmd) {
		writer.write(cmd);
		writer.write("\r\n");
		writer.flush ();
	}

	/**
	 * Sends a command string to a SMTP server and checks the reply.
	 * @param cmd Command string.
	 * @param code Expected first digit of the return code.
	 */
	protected void sendCommand(String cmd, int code) throws IOException {
		sendCommand(cmd);
		int responseCode = getResponse();
		// A reply in another class throws, with the command and code joined in the message, e.g.
		// "DATA550".
		if ((responseCode/100) != code)
			throw new ConnectException(cmd + responseCode);
	}

	/**
	 * sends an email message in HTML format
	 * @param sender Sender email address.
	 * @param recipient Recipient email address.
	 * @param subject Message subject.
	 * @param text Message body.
	 * @throws ConnectException Could not send email message.
	 */
	protected void sendHTMLMessage(String sender, String recipient, String subject, String text) throws
                IOException
	{
		writer.write("From: " + stripLineBreaks(sender) + "\r\n");
		writer.write("To: " + stripLineBreaks(recipient) + "\r\n");
		writer.write("Subject: " + stripLineBreaks(subject) + "\r\n");
		// Marks the body as HTML; the charset is fixed and the text is not re-encoded.
		writer.write("Content-Type: text/html; charset=\"us-ascii\"\r\n");
		writer.write("\r\n");
		String cmsg = createMessage(text);
		writer.write(cmsg);
		// A line holding only a period ends the DATA section; the reply to it tells whether the
		// message was accepted.
		writer.write("\r\n.\r\n");
		writer.flush();

		int responseCode = getResponse();
		if ((responseCode/100) != 2)
			throw new ConnectException("send HTML email failed");
	}

	/**
	 * Sends an email message.
	 * @param sender Sender email address.
	 * @param recipient Recipient email address.
	 * @param subject Message subject.
	 * @param text Message body.
	 * @throws ConnectException Could not send email message.
	 */
	protected void sendMessage(String sender, String recipient, String subject, String text) throws
                IOException
	{
		writer.write("From: " + stripLineBreaks(sender) + "\r\n");
		writer.write("To: " + stripLineBreaks(recipient) + "\r\n");
		writer.write("Subject: " + stripLineBreaks(subject) + "\r\n");
		writer.write("\r\n");

		String cmsg = createMessage(text);
		writer.write(cmsg);
		writer.write("\r\n.\r\n");
		writer.flush();

		int responseCode = getResponse();
		if ((responseCode/100) != 2)
			throw new ConnectException ("send email failed");
	}

	/**
	 * Removes CR and LF characters so a value cannot start a new SMTP
	 * command or header line.
	 */
	private static String stripLineBreaks(String value) {
		// A null value stays null; it becomes the text "null" once concatenated into a line.
		return value == null ? null : value.replace("\r", "").replace("\n", "");
	}

	/**
	 * Corrects formatting issues with outgoing email message.
	 * Places a period "." at the beginning of any lines that begin with a period to
	 * prevent messsage truncation and replaces any embedded LF characters in the
	 * body of the message with CR/LF.
	 * @param text   The raw message text.
	 * @return The correctly formatted message text.
	 */
	protected String createMessage (String text) {
		StringBuffer buf = new StringBuffer();
		int start = 0;
		int end = 0;

		if (text != null) {
			buf.ensureCapacity (text.length () + 100);

			do {
				// Splits on LF only; a CR already before the LF stays in the line, so CRLF input
				// becomes CR CR LF.
				end = text.indexOf ('\n', start);

				String line;

				if (end == -1)
					line = text.substring (start);
				else {
					line = text.substring (start, end);
					// Moves past the LF so the next search starts on the following line.
					end += 1;
				}

				// Dot-stuffing: a line beginning with a period gets a second one, e.g. ".x"
				// becomes "..x", so it cannot be taken as the end of the message.
				if (line.length() > 0 && line.charAt (0) == '.')
					buf.append ('.');

				buf.append(line);
				if (end != -1)
					buf.append("\r\n");
				start = end;
			} while (end != -1);
		}

		// A null text gives an empty body.
		return buf.toString();
	}

	/**
	 * Collects response lines from SMTP server up to the terminating
	 * response line.
	 * @return Return code.
	 */
	protected int getResponse() throws IOException {
		boolean moreLines;
		int responseCode = 0;
		StringBuffer text = new StringBuffer();
		String line;

		do {
			line = reader.readLine();

			if (null != line) {
				// A hyphen in the fourth column marks a continuation line, e.g. "250-SIZE"; "250
				// OK" ends the reply.
				moreLines = (line.length() > 3 && line.charAt(3) == '-');
				if (line.length() > 3)
					text.append(line.substring(4, line.length()));
			} else {
				moreLines = false;
			}
		} while (moreLines);

		// The code comes from the last line read; if the stream ended first, 0 is returned and
		// every caller treats that as failure.
		if (null != line) {
			// A last line shorter than three characters or not starting with digits throws here.
			responseCode = Integer.parseInt(line.substring(0, 3));
		}
		return responseCode;
	}

	public static void main(String[] args) {
		try {
			XJTMailer mailer = new XJTMailer ("smtp.mailhost.example", 25, "sender@mailhost.example");
			mailer.send ("recipient@mailhost.example","title","message");
			mailer.sendHTML ("recipient@mailhost.example","title","message");
		}
		catch (Exception e) {
			e.printStackTrace ();
		}
	}
}
