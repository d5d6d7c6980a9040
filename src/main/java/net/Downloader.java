package net;

import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Each call makes a new thread once the previous one has started, since a thread starts only
 * once. The Runnable captures url, path and handler from the call that created it.
 */
public class Downloader {
    public Thread thread = null;

    /**
     * <p>파일 비동기 다운로드</p>
     *
     * @param url     다운로드 할 주소
     * @param path    저장할 디바이스 내 파일 경로
     * @param handler 결과값 전달 Handler 객체
     */
    public void download(final String url, final String path, final Handler handler) {

        Logger.getInstance().logDebug(Downloader.class, "downloadDialog - url : " + url + ", path : " + path);

        if (thread == null || thread.getState() != Thread.State.NEW) {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        URL imgUrl = new URL(url);
                        URLConnection conn = imgUrl.openConnection();
                        // The connect timeout is 1 second and the read timeout is 30 seconds.
                        conn.setConnectTimeout(1000);
                        conn.setReadTimeout(30000);
                        InputStream imputStream = conn.getInputStream();
                        try {
                        if(imputStream != null){                //스트림이 있으면
                            File imgFile = new File(path);      //저장될 File 객체 정의
                            // If the file already exists, createNewFile leaves it.
                            // FileOutputStream then truncates it before writing.
                            imgFile.createNewFile();            //저장될 File을 새로 생성
                            FileOutputStream fout = new FileOutputStream(imgFile);  //데이터를 쓸 FileOutputStream객체 생성
                            try {
                            byte[] buf = new byte[1024];
                            int bytes_read;
                            //1KByte단위로 읽어서 File에 씁니다.
                            while( (bytes_read = imputStream.read(buf)) != -1 ) {
                                fout.write(buf, 0, bytes_read);
                            }
                            } finally {
                                fout.close();
                            }

                            if(handler != null){ //다운로드 완료시 핸들러 메세지 전송
                                // 4 means success. The message is delivered on the handler's
                                // thread. With no handler, the download runs silently.
                                handler.sendEmptyMessage(4);
                            }

                        }else{
                            throw new RuntimeException("imputStream is null");
                        }
                        } finally {
                            if (imputStream != null) {
                                imputStream.close();
                            }
                        }

                    } catch (Exception e) {
                        // Any failure, including a bad URL or a timeout, ends here and reports -4.
                        Logger.getInstance().logException(getClass(), e);
                        if(handler != null){
                            handler.sendEmptyMessage(-4);   //실패 시 핸들러 메세지 전달
                        }
                    }

                }
            });
        }

        thread.start();
    }
}
