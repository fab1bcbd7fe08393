/*
 * Sets up each new push connection's pipeline with a single line decoder, so handlers added after
 * it receive one frame per line with the line ending removed.
 */
package com.garbenor.slcxsj.net.pipeline;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelPipeline;
import io.netty.handler.codec.LineBasedFrameDecoder;
import io.reactivex.netty.pipeline.PipelineConfigurator;

/**
 * 推送长连接的管道：一行一条 JSON 消息，按换行符拆包（收到的每个 ByteBuf 是一整行，不含换行符）。
 * 发送的消息由 CoreService 自己加上 "\n"。
 */
public class TcpPipelineConfigurator implements PipelineConfigurator<ByteBuf, ByteBuf> {

    /**
     * 单行最大长度
     */
    private static final int MAX_LINE_LENGTH = 1024 * 1024;

    @Override
    public void configureNewPipeline(ChannelPipeline pipeline) {
        // A line longer than MAX_LINE_LENGTH (1,048,576 bytes) is not passed on as a frame; the
        // decoder reports an error instead.
        pipeline.addLast("lineDecoder", new LineBasedFrameDecoder(MAX_LINE_LENGTH));
    }
}
