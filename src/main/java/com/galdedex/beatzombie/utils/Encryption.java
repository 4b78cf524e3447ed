/*
 * Shows a fixed-layout window that takes an input folder, an output folder and a key, then on a
 * worker thread walks the input tree and writes each file's bytes XOR-masked to the same relative
 * path under the output folder. Button clicks fill the fields or start the thread. The thread
 * reads the fields, recurses through encryptDirectory and reports progress into the shared text
 * area. The exit flag lets closing the window stop the pass between files.
 */
package com.galdedex.beatzombie.utils;

import java.awt.Button;
import java.awt.Font;
import java.awt.Label;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.regex.Pattern;

import javax.swing.JFileChooser;
import javax.swing.JFrame;

public class Encryption extends JFrame implements ActionListener,FileFilter,Runnable {

	private static final long serialVersionUID = 1L;

	private static final String APPLICATION_TITLE = "个人游戏引擎资源加密工具";
	private static final String LABEL_INPUT = "选择要加密的文件输入路径";
	private static final String LABEL_OUTPUT = "选择加密文件完毕输出路径";
	private static final String LABEL_PASSWORD = "请输入解密文件需要的密钥";

	/**
	 * Worker running run(); the isAlive check before starting keeps at most one pass running, and
	 * the close handler waits on it.
	 */
	private Thread encryptionThread;

	private String[] formats = { ".atlas", ".png", ".jpg", ".jpg", ".tmx", ".fnt", ".txt" };

	private Font font = new Font("微软雅黑", Font.PLAIN, 20);

	private Label labelInput = new Label(LABEL_INPUT);
	private Label labelOutput = new Label(LABEL_OUTPUT);
	private Label labelPassword = new Label(LABEL_PASSWORD);

	private TextField inputFolderPath = new TextField();
	private TextField outputFolderPath = new TextField();
	private TextField passwordKey = new TextField();

	private Button inputButton = new Button("浏览");
	private Button outputButton = new Button("浏览");
	private Button randButton = new Button("随机");
	private Button beginEncryption = new Button("开始");

	private TextArea toastArea = new TextArea();

	/**
	 * Set by the close handler and cleared before each start; encryptDirectory checks it only
	 * before each file, so a file in progress is always finished first.
	 */
	private boolean exit = false;

	public static void main(String[] args) {
		new Encryption();
	}

	public Encryption() {
		// 设置字体
		labelInput.setFont(font);
		labelOutput.setFont(font);
		labelPassword.setFont(font);
		inputFolderPath.setFont(font);
		outputFolderPath.setFont(font);
		passwordKey.setFont(font);
		inputButton.setFont(font);
		outputButton.setFont(font);
		beginEncryption.setFont(font);
		toastArea.setFont(font);
		randButton.setFont(font);

		// 设置布局
		labelInput.setBounds(40, 20, 400, 30);
		labelOutput.setBounds(40, 120, 400, 30);
		labelPassword.setBounds(40, 220, 400, 30);

		inputFolderPath.setBounds(40, 60, 600, 40);
		outputFolderPath.setBounds(40, 160, 600, 40);
		passwordKey.setBounds(40, 260, 480, 40);

		inputButton.setBounds(660, 60, 100, 40);
		outputButton.setBounds(660, 160, 100, 40);
		beginEncryption.setBounds(660, 260, 100, 40);

		toastArea.setBounds(40, 330, 720, 200);

		randButton.setBounds(540, 260, 100, 40);

		// 设置不能编辑
		inputFolderPath.setEditable(false);
		outputFolderPath.setEditable(false);
		toastArea.setEditable(false);

		// 设置监听
		inputButton.addActionListener(this);
		outputButton.addActionListener(this);
		beginEncryption.addActionListener(this);
		randButton.addActionListener(this);

		// 设置窗口
		setTitle(APPLICATION_TITLE);
		setBounds(200, 200, 800, 600);
		setLayout(null);

		// 添加部件
		add(labelInput);
		add(labelOutput);
		add(labelPassword);

		add(inputFolderPath);
		add(outputFolderPath);
		add(passwordKey);

		add(inputButton);
		add(outputButton);
		add(beginEncryption);
		add(toastArea);
		add(randButton);

		setVisible(true);
		setResizable(false);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent windowevent) {
				// Loops only while a worker is alive, setting exit and polling every 100 ms, so
				// the process exits only after the current file is written.
				while (!(encryptionThread == null || !encryptionThread.isAlive())) {
					exit = true;
					toastArea.append("\n正在结束！");
					if (!encryptionThread.isAlive()) {
						break;
					}
					try {
						Thread.sleep(100L);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				System.exit(0);
			}
		});
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		if (event.getSource() == inputButton) {
			// 打开对应路径
			JFileChooser fileChooser = new JFileChooser();
			// Starts the chooser in the desktop folder under the user's home directory;
			// directory-only mode keeps the field a folder path.
			File desktop = new File(System.getProperty("user.home") + System.getProperty("file.separator") + "desktop");
			fileChooser.setCurrentDirectory(desktop);
			fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

			int returnVal = fileChooser.showOpenDialog(fileChooser);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				inputFolderPath.setText(fileChooser.getSelectedFile().getAbsolutePath());
			}

		} else if (event.getSource() == outputButton) {
			// 打开对应路径
			JFileChooser fileChooser = new JFileChooser();
			File desktop = new File(System.getProperty("user.home") + System.getProperty("file.separator") + "desktop");
			fileChooser.setCurrentDirectory(desktop);
			fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

			int returnVal = fileChooser.showOpenDialog(fileChooser);
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				outputFolderPath.setText(fileChooser.getSelectedFile().getAbsolutePath());
			}
		} else if (event.getSource() == randButton) {
			SecureRandom random = new SecureRandom();
			char tem = '0';
			String password = "";
			// Builds 32 characters, each first picking digits, lowercase or uppercase with equal
			// chance; 48, 97 and 65 are the ASCII codes of '0', 'a' and 'A', so the result always
			// passes the alphanumeric check below.
			for (int i = 0; i < 32; i++) {
				switch (random.nextInt(3)) {
				case 0:
					tem = (char) (random.nextInt(10) + 48);
					break;
				case 1:
					tem = (char) (random.nextInt(26) + 97);
					break;
				case 2:
					tem = (char) (random.nextInt(26) + 65);
					break;
				}
				password += tem;
			}
			passwordKey.setText(password);
		} else if (event.getSource() == beginEncryption) {
			if (inputFolderPath.getText().equals("")) {
				toastArea.setText("请先设置要加密的文件输入路径！");
				return;
			}
			if (outputFolderPath.getText().equals("")) {
				toastArea.setText("请先设置加密文件完毕输出路径！");
				return;
			}
			if (passwordKey.getText().equals("")) {
				toastArea.setText("请先设置解密文件需要用的密钥！");
				return;
			}

			String password = passwordKey.getText();
			// Accepts only 6 to 32 ASCII letters or digits, so getBytes in run yields one byte per
			// character and the key array is never empty.
			if (Pattern.matches("[0-9A-Za-z]{6,32}", password)) {
				if (encryptionThread != null && encryptionThread.isAlive()) {
					toastArea.append("\n已经在加密了");
				} else {
					toastArea.setText("开始加密!");
					encryptionThread = new Thread(this);
					// Cleared before start so a flag left by a stopped pass cannot end the new
					// pass at once.
					this.exit = false;
					encryptionThread.start();
				}
			} else {
				toastArea.setText("密钥必须为6-32位的由数字字母组成");
			}
		}
	}

	@Override
	public void run() {
		File inputFolder = new File(inputFolderPath.getText());
		File outputFolder = new File(outputFolderPath.getText());
		byte[] password_bytes = passwordKey.getText().getBytes();
		// The input folder is passed twice: once as the directory to list and once as the root
		// whose path is swapped for the output root.
		encryptDirectory(inputFolder, inputFolder, outputFolder, password_bytes);
		toastArea.append("\n加密结束");
	}

	private void encryptDirectory(File directory, File inputFolder, File outputFolder, byte[] password_bytes) {
		// accept returns true for every entry, so all files and subfolders are listed and recursed
		// into.
		final File[] files = directory.listFiles(this);
		for (int num = 0; num < files.length; num++) {
			File currentFile = files[num];
			if (currentFile.isDirectory()) {
				encryptDirectory(files[num], inputFolder, outputFolder, password_bytes);
			} else if (currentFile.isFile()) {
				if (this.exit) {
					return;
				}
				// Mirrors the tree by replacing the input root inside the absolute path, e.g.
				// /in/maps/a.tmx with roots /in and /out becomes /out/maps/a.tmx.
				File encryptionFile = new File(
						currentFile.getAbsolutePath().replace(inputFolder.getAbsolutePath(), outputFolder.getAbsolutePath()));
				// Deleting first lets createNewFile succeed, so existing output is replaced; if
				// creation still returns false the file is skipped without a message.
				if (encryptionFile.exists()) {
					encryptionFile.delete();
				}
				try {
					toastArea.append("\n正在加密：" + currentFile.getName() + "   进度     ");
					encryptionFile.getParentFile().mkdirs();
					if (encryptionFile.createNewFile()) {
						FileInputStream inputStream = new FileInputStream(currentFile);
						FileOutputStream outputStream = new FileOutputStream(encryptionFile);
						try {
							int read_length;
							long file_length = currentFile.length();
							long current_site = 0;
							byte[] buffer = new byte[2048];
							// An empty file returns -1 on the first read, so the percentage
							// division by a zero length is never reached.
							while ((read_length = inputStream.read(buffer)) != -1) {
								// The index i restarts at 0 for every buffer, so the mask depends
								// on a byte's position inside its read, not in the file. XOR
								// undoes itself, so applying the same masks with the same key and
								// chunking restores the bytes.
								for (int i = 0; i < read_length; i++) {
									double tem = Math.sin(i) * Math.cos(i);
									// Example: i=2 gives sin·cos of about -0.38, so the byte is
									// XORed with key byte 2; i=1 gives about 0.45, so it is XORed
									// with (int)(π·e)=8; i=0 gives 0 and XORs with 0, leaving the
									// byte unchanged.
									if (tem < 0) {
										buffer[i] ^= password_bytes[i % password_bytes.length];
									} else if (tem > 1) {
										buffer[i] ^= (int) Math.pow(Math.PI * i, Math.E * i);
									} else {
										buffer[i] ^= (int) (Math.PI * Math.E * i);
									}
								}
								current_site += read_length;
								String text = toastArea.getText();
								// Example: a 5000-byte file after two 2048-byte reads shows
								// (int)(4096*100.0/5000)=81%; the next line cuts as many trailing
								// characters as this text has before appending it.
								String percent = (int) (current_site * 100.0 / file_length) + "%";
								toastArea.setText(toastArea.getText().substring(0, text.length() - percent.length()));
								toastArea.append(percent);
								outputStream.write(buffer, 0, read_length);
							}
							inputStream.close();
							outputStream.close();
							toastArea.append("   加密完毕！");
						} catch (Exception ex) {
							// The partly written output file is left in place and the walk goes on
							// with the next file.
							toastArea.append("加密出错，出错文件为：" + encryptionFile.getName());
						} finally {
							try {
								inputStream.close();
								outputStream.close();
							} catch (Exception ex) {
							}
						}
					}
				} catch (IOException e) {
					toastArea.append("加密出错，出错文件为：" + encryptionFile.getName());
				}
			}
		}
	}

	@Override
	public boolean accept(File file) {
		return true;
	}
}
